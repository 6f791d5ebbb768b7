/*
 * Button action that only hides the host's help panel, calling hideHelpPanel even when the panel
 * is already hidden.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class RefreshPanelListener implements ActionListener {
    final MainMenuScreen host;

    RefreshPanelListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        host.hideHelpPanel();
    }
}
