/*
 * Passed to the confirm dialog from pause slot 2; its update clears the dimmed flag, so the pause
 * button works again.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.lifecycle.Tickable;

final class UnlockInputListener implements Tickable {
    final BattleHud owner;

    UnlockInputListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final void update() {
        SceneLayers.setDimmed(false);
    }
}
