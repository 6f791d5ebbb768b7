package com.sg.gardavio.battle.plane;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.battle.hud.SceneLayers;

/**
 * Lifecycle callback for supply dialog after boss health bar animation.
 * <p>
 * Turns the dimming off again on either callback.
 */
final class BossDoneListener implements Lifecycle {
    final BossCallback owner;

    /**
     * Creates a dialog listener for the boss callback.
     *
     * @param callback Parent boss callback
     */
    BossDoneListener(BossCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onStart() {
        SceneLayers.setDimmed(false);
    }

    @Override
    public final void onStop() {
        SceneLayers.setDimmed(false);
    }
}
