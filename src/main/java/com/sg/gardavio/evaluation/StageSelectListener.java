/*
 * Button action that opens the supply dialog with the value 17 through SupplyDialog.open.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class StageSelectListener implements ActionListener {
    final MainMenuScreen host;

    StageSelectListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        SupplyDialog.open(17);
    }
}
