/*
 * Set as the supply dialog callback by pause slot 5. On start or stop it runs the countdown on the
 * pause menu, which removes the menu when the countdown ends.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.audio.Lifecycle;

final class ExitSlideListener implements Lifecycle {
    final BattleHud owner;

    ExitSlideListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        this.owner.menuGroup.addAction(BattleHud.createCountdown(this.owner.menuGroup));
    }

    @Override
    public final void onStop() {
        this.owner.menuGroup.addAction(BattleHud.createCountdown(this.owner.menuGroup));
    }
}
