/*
 * Creates one shared set of default widget images on first use. They are drawn at run time into a
 * single 152x32 texture and cut into regions. The getters return those regions directly, or wrap
 * them in a new drawable or button style on each call.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Default images of GList and PagePane, drawn once into one small texture: check box off/on and
 * left/right arrows (32x32), page dots off/on (12x12).
 */
public class GUiDefaultResourceManager {
    /**
     * The constructor creates a Texture, so the first getInstance call has to happen on a thread
     * with a current GL context; there is no locking.
     */
    private static GUiDefaultResourceManager instance;

    private TextureRegion checkOff, checkOn, leftArrow, rightArrow, tabOff, tabOn;

    public static GUiDefaultResourceManager getInstance() {
        if (instance == null) {
            instance = new GUiDefaultResourceManager();
        }
        return instance;
    }

    private GUiDefaultResourceManager() {
        // Cells are 32 px wide: 0 check off, 32 check on, 64 left arrow, 96 right arrow; the last
        // 24 px hold two 12x12 dots starting at 128 and 140.
        Pixmap pixmap = new Pixmap(152, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.LIGHT_GRAY);
        pixmap.drawRectangle(2, 2, 28, 28);
        pixmap.drawRectangle(34, 2, 28, 28);
        // A radius 5 circle centred at x 134 stays inside the 128..139 dot cell; the white one at
        // 146 stays inside 140..151.
        pixmap.fillCircle(134, 6, 5);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(40, 8, 16, 16);
        pixmap.fillTriangle(88, 4, 88, 28, 70, 16);
        pixmap.fillTriangle(104, 4, 104, 28, 122, 16);
        pixmap.fillCircle(146, 6, 5);
        // The pixmap is freed once its pixels are uploaded; the texture is kept for the life of
        // the singleton, because nothing here disposes it.
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        checkOff = new TextureRegion(texture, 0, 0, 32, 32);
        checkOn = new TextureRegion(texture, 32, 0, 32, 32);
        leftArrow = new TextureRegion(texture, 64, 0, 32, 32);
        rightArrow = new TextureRegion(texture, 96, 0, 32, 32);
        tabOff = new TextureRegion(texture, 128, 0, 12, 12);
        tabOn = new TextureRegion(texture, 140, 0, 12, 12);
    }

    public TextureRegion getDefautCheckOff() {
        return checkOff;
    }

    public TextureRegion getDefautCheckOn() {
        return checkOn;
    }

    /**
     * Each call makes a new drawable over the shared region, so a caller changing its size does
     * not affect other callers.
     */
    public TextureRegionDrawable getDefautTabFocusOff() {
        return new TextureRegionDrawable(tabOff);
    }

    public TextureRegionDrawable getDefautTabFocusOn() {
        return new TextureRegionDrawable(tabOn);
    }

    public ImageButton.ImageButtonStyle getDefautLeftArrowButtonStyle() {
        // Only the imageUp slot, the fourth argument, is set; the button gets no background
        // drawables.
        return new ImageButton.ImageButtonStyle(null, null, null, new TextureRegionDrawable(leftArrow), null, null);
    }

    public ImageButton.ImageButtonStyle getDefautRightArrowButtonStyle() {
        return new ImageButton.ImageButtonStyle(null, null, null, new TextureRegionDrawable(rightArrow), null, null);
    }
}
