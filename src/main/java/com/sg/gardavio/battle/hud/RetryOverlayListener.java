/*
 * Callback set by handleShield before it opens a supply dialog. On start and on stop it asks the
 * singleton HUD to start the resume countdown.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.audio.Lifecycle;

final class RetryOverlayListener implements Lifecycle {
    final BattleHud owner;

    RetryOverlayListener(BattleHud owner) {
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
