/*
 * Text prompt listener that sets the game level from the typed number, so "12" sets level 12;
 * cancelling changes nothing.
 */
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
        // Empty or non-numeric text leaves the level as it was.
        try {
            GameState.setLevel(Integer.parseInt(text));
        } catch (NumberFormatException e) {
        }
    }
}
