/*
 * Draws a background region tiled upward and scrolled at 120 units per second. act moves an
 * integer offset that wraps at the region height. draw repeats the image from one region below
 * that offset until y passes 848, then restores the actor's y.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScrollingBackground extends Image {

    final GameState owner;
    int scrollOffset;
    int scrollSpeed = 120;
    int regionHeight;

    public ScrollingBackground(GameState owner, TextureRegion region) {
        super(region);
        this.owner = owner;
        regionHeight = region.getRegionHeight();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The int cast drops the fraction each frame: offset 10 with delta 0.02 gives 12.4, kept
        // as 12.
        scrollOffset = (int) (((float) scrollOffset
                    + (float) scrollSpeed * delta)
                % regionHeight);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        float savedY = getY();
        float drawY = savedY - (float) regionHeight + (float) scrollOffset;
        // tile the region vertically until the top of the screen
        while (drawY < 848.0F) {
            setY(drawY);
            super.draw(batch, parentAlpha);
            drawY += (float) regionHeight;
        }
        setY(savedY);
    }
}
