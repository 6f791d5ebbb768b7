/*
 * Stores the typed phone number on the award panel and writes it to the status label at once; in
 * state 1, AwardStateListener replaces that label text on its next frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Input;

final class PhoneInputListener implements Input.TextInputListener {
    final AwardPanel panel;

    PhoneInputListener(AwardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(String text) {
        panel.phoneNumber = text;
        panel.statusLabel.setText(text);
    }
}
