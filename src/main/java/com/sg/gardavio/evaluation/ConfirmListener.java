/*
 * Handles the role screen's option panel. Confirming switches to a new main menu screen and then
 * sets game mode 0, while going back does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.GameState;
import com.sg.gardavio.intro.PanelListener;

final class ConfirmListener
implements PanelListener {
    final RoleSelectScreen owner;

    ConfirmListener(RoleSelectScreen roleSelectScreen) {
        this.owner = roleSelectScreen;
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onSure() {
        this.owner.enterScreen(new MainMenuScreen());
        GameState.setGameMode((byte)0);
    }
}
