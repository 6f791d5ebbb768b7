package com.sg.gardavio.audio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LabelFactory {

    public static Label create(CharSequence text, Color color) {
        // Each label gets its own flipped BitmapFont, matching the y-down stage camera.
        Label.LabelStyle style = new Label.LabelStyle(new BitmapFont(true), color);

        return new Label(text, style);
    }
}
