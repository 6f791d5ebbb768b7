/*
 * Sends the shield button's press to handleShield, which spends ammo or offers a supply dialog.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class ShieldListener implements ActionListener {
    final BattleHud owner;

    ShieldListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.handleShield();
    }
}
