package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScrollingBackground extends Image {

    final GameState owner;
    int scrollOffset;
    int scrollSpeed = 120;
    int regionHeight;

    public ScrollingBackground(GameState e, TextureRegion region) {
        super(region);
        owner = e;
        regionHeight = region.getRegionHeight();
    }

    @Override
    public final void act(float f) {
        super.act(f);
        // Wraps the offset within one region height. At speed 120 and 1/60 s it moves 2 px per
        // frame, and the int cast drops any fraction.
        scrollOffset = (int) (((float) scrollOffset
                    + (float) scrollSpeed * f)
                % regionHeight);
    }

    @Override
    public final void draw(Batch batch, float f) {
        // The y is saved, copies are drawn from one region below it up to 848, and then y is
        // restored, so the actor's position never changes.
        float localX = getY();
        float halfHeight = localX - (float) regionHeight + (float) scrollOffset;
        // tile the region vertically until the top of the screen
        while (halfHeight < 848.0F) {
            setY(halfHeight);
            super.draw(batch, f);
            halfHeight += (float) regionHeight;
        }
        setY(localX);
    }
}
