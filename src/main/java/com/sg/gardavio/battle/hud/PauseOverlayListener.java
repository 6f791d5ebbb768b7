/*
 * Callback set by handleUltimate before it opens a supply dialog. On start and on stop it asks the
 * singleton HUD to start the resume countdown.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.audio.Lifecycle;

final class PauseOverlayListener implements Lifecycle {
    final BattleHud owner;

    PauseOverlayListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        BattleHud.getInstance().showFadePanel();
    }

    @Override
    public final void onStop() {
        BattleHud.getInstance().showFadePanel();
    }
}
