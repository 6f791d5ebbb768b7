/*
 * Button action that moves the host menu to the achievement screen, creating a fresh screen
 * instance on every press.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class NewScreenListener implements ActionListener {
    final MainMenuScreen host;

    NewScreenListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        host.enterScreen(new AchievementScreen());
    }
}
