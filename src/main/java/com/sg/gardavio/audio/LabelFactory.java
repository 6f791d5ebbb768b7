package com.sg.gardavio.audio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LabelFactory {

    public static Label create(CharSequence text, Color color) {
        // Every label shares the flipped default font, matching the y-down stage camera.
        Label.LabelStyle style = new Label.LabelStyle(AssetPaths.getDefaultFont(), color);

        return new Label(text, style);
    }
}
