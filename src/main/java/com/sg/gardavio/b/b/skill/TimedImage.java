/*
 * Image that adds every act delta to elapsed, so elapsed holds the total time the image has been
 * acted on.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TimedImage extends Image {
    float elapsed;

    public TimedImage(TextureRegion textureRegion) {
        super(textureRegion);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        this.elapsed += delta;
    }
}
