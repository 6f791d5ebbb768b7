package com.sg.gardavio.battle.hud;

import com.sg.gardavio.game.scene.widget.ActionListener;

/**
 * Forwards a button press to the owner's handleUltimate.
 */
final class ContinueListener implements ActionListener {
    final BattleHud owner;

    ContinueListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.handleUltimate();
    }
}
