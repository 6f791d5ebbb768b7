/*
 * Shop-dialog lifecycle callback installed by RewardCloseListener; both hooks undim the scene, so
 * dimming ends whether the dialog starts or stops.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.battle.hud.SceneLayers;

//弹窗回调
final class DialogCallback implements  Lifecycle {
    final RewardCloseListener owner;
    DialogCallback(RewardCloseListener g) { this.owner = g; }

    @Override
    public void onStart() {
        SceneLayers.setDimmed(false);
    }

    @Override
    public void onStop() {
        SceneLayers.setDimmed(false);
    }
}
