/*
 * Button action that sets the battle game mode to 0 and resets the transition manager, then moves
 * the host menu to the role selection screen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.core.transition.TransitionManager;
import com.sg.gardavio.battle.hud.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class MusicStopListener implements ActionListener {
    final MainMenuScreen host;

    MusicStopListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        GameState.setGameMode((byte) 0);
        TransitionManager.reset();
        host.enterScreen(new RoleSelectScreen());
    }
}
