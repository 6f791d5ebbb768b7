/*
 * Text prompt listener that passes whatever the user enters straight to RedeemCode.redeem;
 * cancelling the prompt does nothing.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Input;
import com.sg.gardavio.data.RedeemCode;

final class NameInputListener implements Input.TextInputListener {
    final MainMenuScreen host;

    NameInputListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(String s) {
        RedeemCode.redeem(s);
    }
}
