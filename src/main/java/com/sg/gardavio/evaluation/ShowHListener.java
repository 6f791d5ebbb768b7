package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class ShowHListener implements ActionListener {
    final MainMenuScreen host;

    ShowHListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        // Only makes the host's award panel visible. Nothing here hides it.
        host.awardPanel.setVisible(true);
    }
}
