/*
 * Sends the HUD pause button's press to openPauseMenu, which ignores it while the scene is dimmed
 * or the hero is dead.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class PauseButtonListener implements ActionListener {
    final BattleHud owner;

    PauseButtonListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.openPauseMenu();
    }
}
