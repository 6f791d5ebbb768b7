/*
 * Actor that draws a centred background, then a fill bar and an optional cap bar, each cropped by
 * a percentage. setRegions must run first: it stores the regions, records the fill's full width
 * and sets the fill to 100 percent. setFillValue and setCapValue store percentages, and draw turns
 * them into cropped region widths on each frame. The two reset methods set fixed pixel offsets
 * that apply to both bars. The cap percentage starts at 0, so the cap is hidden until setCapValue
 * is called.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {
    private AtlasRegion background;
    private AtlasRegion fill;
    /**
     * Owned copy of the caller's cap region, so cropping it leaves the caller's region alone. The
     * fill, by contrast, is first stored by reference, so its cropping shows in the region that
     * was passed in.
     */
    private AtlasRegion cap;
    private int fillPercent;
    private int capPercent;
    /**
     * Uncropped fill width from the last setRegions; the fill percentage and both bars' left edge
     * are measured against it.
     */
    private int fillFullWidth;
    private int capWidth;
    /**
     * Pixel shifts added to both bars; they are 0 until the reset methods set them to -8 and -1.
     */
    private int offsetX;
    private int offsetY;

    /**
     * After this call, draw needs setRegions again, because it uses background and fill without a
     * null check.
     */
    public final void releaseRegions() {
        this.fill = null;
        this.background = null;
        if (this.cap != null) {
            this.cap = null;
        }
    }

    /**
     * Percentage of fillFullWidth for the fill; negative values are stored as 0 and values above 100
     * as 100.
     */
    public final void setFillValue(int percent) {
        this.fillPercent = Math.min(100, percent);
        if (this.fillPercent >= 100) {
            this.fill.setRegionWidth(this.fillFullWidth);
        }
        this.fillPercent = Math.max(0, this.fillPercent);
    }

    /**
     * The first fill region is kept as given; later fill regions are copied into that same object
     * with setRegion. A null capRegion leaves the previous cap and capWidth in place.
     */
    public final void setRegions(AtlasRegion backgroundRegion, AtlasRegion fillRegion, AtlasRegion capRegion) {
        if (this.fill == null) {
            this.fill = fillRegion;
        } else {
            this.fill.setRegion(fillRegion);
        }
        if (capRegion != null) {
            if (this.cap == null) {
                this.cap = new AtlasRegion(capRegion);
            } else {
                this.cap.setRegion(capRegion);
            }
            this.capWidth = this.cap.getRegionWidth();
            this.cap.setRegionWidth(this.capWidth);
        }
        this.background = backgroundRegion;
        // Full width is read before cropping. fillPercent 100 means a full bar.
        this.fillFullWidth = this.fill.getRegionWidth();
        this.fill.setRegionWidth(this.fillFullWidth);
        System.out.println("maxfW::" + this.fillFullWidth);
        this.fillPercent = 100;
    }

    public final void resetOffsetX() {
        // Shifts both bars 8 px left.
        this.offsetX = -8;
    }

    /**
     * Percentage of capWidth for the cap; values above 100 are stored as 100. At 100, cap is
     * dereferenced, so a cap region must have been set.
     */
    public final void setCapValue(int percent) {
        this.capPercent = Math.min(100, percent);
        if (this.capPercent >= 100) {
            this.cap.setRegionWidth(this.capWidth);
        }
    }

    public final void resetOffsetY() {
        // Shifts both bars 1 px down.
        this.offsetY = -1;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Both bars start at x - fillFullWidth / 2, so they are left-aligned and grow rightward as
        // their percentage rises. The cap is drawn 3 px right of the fill's start.
        float x = getX();
        float y = getY();
        // Integer halving means an odd width of 101 shifts the background by 50.
        batch.draw(this.background, x - ((float) (this.background.getRegionWidth() / 2)), y - ((float) (this.background.getRegionHeight() / 2)));
        // Integer percent: for example, capPercent 50 and capWidth 40 give 20 px; 33 of 40
        // truncates to 13.
        int capDrawWidth = (this.capPercent * this.capWidth) / 100;
        if (this.cap != null) {
            // At 0 percent, the cap is skipped and its region is restored to full width.
            if (capDrawWidth == 0) {
                this.cap.setRegionWidth(this.capWidth);
            } else {
                this.cap.setRegionWidth(capDrawWidth);
                batch.draw(this.cap, x - ((float) (this.fillFullWidth / 2)) + 3.0f + ((float) this.offsetX), (y - ((float) (this.cap.getRegionHeight() / 2))) + ((float) this.offsetY));
            }
        }
        // For example, fillPercent 25 and fillFullWidth 200 give 50 px.
        int fillDrawWidth = (this.fillPercent * this.fillFullWidth) / 100;
        // The fill follows the same rule: nothing is drawn at 0, and the region is restored to
        // full width.
        if (fillDrawWidth == 0) {
            this.fill.setRegionWidth(this.fillFullWidth);
            return;
        }
        this.fill.setRegionWidth(fillDrawWidth);
        batch.draw(this.fill, x - ((float) (this.fillFullWidth / 2)) + ((float) this.offsetX), (y - ((float) (this.fill.getRegionHeight() / 2))) + ((float) this.offsetY));
    }
}
