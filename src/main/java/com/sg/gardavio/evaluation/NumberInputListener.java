package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Input;
import com.sg.gardavio.data.GameState;

final class NumberInputListener implements Input.TextInputListener {
    final MainMenuScreen host;

    NumberInputListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(String text) {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, and nothing
        // here catches it.
        GameState.setLevel(Integer.parseInt(text));
    }
}
