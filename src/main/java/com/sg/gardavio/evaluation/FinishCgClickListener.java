/*
 * Handles clicks on the finishing illustration. After the base ClickListener handling, it switches
 * to a new main menu screen.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FinishCgClickListener
extends ClickListener {
    final FinishCgScreen screen;

    FinishCgClickListener(FinishCgScreen finishCgScreen) {
        this.screen = finishCgScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float n, float n2) {
        super.clicked(inputEvent, n, n2);
        this.screen.enterScreen(new MainMenuScreen());
    }
}
