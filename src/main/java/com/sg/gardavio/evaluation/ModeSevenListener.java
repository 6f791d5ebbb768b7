/*
 * Button action that opens the supply dialog with the value 7 through the static SupplyDialog.open
 * call.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class ModeSevenListener implements ActionListener {
    final MainMenuScreen host;

    ModeSevenListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        SupplyDialog.open(7);
    }
}
