/*
 * Tints a button gray on every frame, so any other colour set on the button lasts at most until
 * the next frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class GrayOutListener2 implements FrameListener {
    final MainMenuScreen host;
    final PopButton target;

    GrayOutListener2(MainMenuScreen host, PopButton target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onFrame(float delta) {
        target.setColor(Color.GRAY);
    }
}
