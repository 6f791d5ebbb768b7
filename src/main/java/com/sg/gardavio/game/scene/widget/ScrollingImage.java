/*
 * Image that tiles its texture vertically and scrolls it upward, advancing offset in act. draw
 * repeats the image from one tile below its y up to 848, shifted by offset. It then restores y, so
 * the stored position stays the same between frames.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScrollingImage extends Image {
    float offset;
    int speed = 100;
    int tileHeight;

    public ScrollingImage(TextureRegion textureRegion) {
        super(textureRegion);
        this.tileHeight = textureRegion.getRegionHeight();
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void act(float delta) {
        super.act(delta);
        // Scrolls 100 units/s, wrapping at tileHeight. The fraction is kept, so 1.67 units per
        // frame advances 1.67.
        this.offset = (this.offset + (((float) this.speed) * delta)) % ((float) this.tileHeight);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        float y = getY();
        float height = (float) this.tileHeight;
        // With y 0, tileHeight 400 and offset 100, tiles are drawn at -300, 100 and 500, and the
        // loop stops at 900.
        for (float tileY = (y - height) + this.offset; tileY < 848.0f; tileY += height) {
            setY(tileY);
            super.draw(batch, parentAlpha);
        }
        setY(y);
    }
}
