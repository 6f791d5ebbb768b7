package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.audio.AssetLoader;

/**
 * Health bar displayed above special monsters.
 * <p>
 * Uses two atlas regions:
 * <ul>
 *   <li>Frame: Background border</li>
 *   <li>Bar: Fillable progress bar (scaled by percent)</li>
 * </ul>
 */
public final class HealthBar extends Actor {
    private AtlasRegion frameRegion;  // Background border
    private AtlasRegion barRegion;    // Fillable bar
    private int percent;              // Current fill percentage (0-100)
    private int barWidth;             // Full width of bar

    /**
     * Loads the health bar regions from the play atlas.
     */
    public final void loadRegions() {
        TextureAtlas atlas = AssetLoader.loadAtlas("ui/play.pack");
        frameRegion = atlas.findRegion("18");
        // A copy of the atlas region, so narrowing it in draw never changes the shared atlas
        // region. The copy is made once and reset on later loads.
        if (barRegion == null) {
            barRegion = new AtlasRegion(atlas.findRegion("19"));
        } else {
            barRegion.setRegion(atlas.findRegion("19"));
        }
        // Full width is read before any narrowing; percent restarts at 100.
        barWidth = barRegion.getRegionWidth();
        barRegion.setRegionWidth(barWidth);
        percent = 100;
    }

    /**
     * Sets the fill percentage.
     *
     * @param percent Fill percentage (0-100)
     */
    public final void setPercent(int percent) {
        // Not clamped; draw scales by whatever value is given.
        this.percent = percent;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        float x = getX();
        float y = getY();
        batch.draw(frameRegion, x - frameRegion.getRegionWidth() / 2, y - frameRegion.getRegionHeight() / 2);
        // Integer width, e.g. barWidth 80 at 25 percent gives 20.
        int actualWidth = percent * barWidth / 100;
        barRegion.setRegionWidth(actualWidth);
        // The left edge is fixed at the full bar's left, so the bar shrinks from the right.
        batch.draw(barRegion, x - barWidth / 2, y - barRegion.getRegionHeight() / 2);
    }
}
