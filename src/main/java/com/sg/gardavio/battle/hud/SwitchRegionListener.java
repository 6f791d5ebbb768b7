/*
 * Attached only to pause slot 3 in openPauseMenu. Each frame it reads the owner's pauseAtlas, so
 * the image follows the mute flag that a press on slot 3 toggles.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * Updates slot 3's image every frame: region 07 when not muted and 08 when muted.
 */
final class SwitchRegionListener implements FrameListener {
    final BattleHud owner;
    final PopButton button;

    SwitchRegionListener(BattleHud owner, PopButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onFrame(float delta) {
        // The region is looked up again on every frame rather than cached.
        if (!GameState.isMuted()) {
            this.button.setRegion(this.owner.pauseAtlas.findRegion("07"));
        } else {
            this.button.setRegion(this.owner.pauseAtlas.findRegion("08"));
        }
    }
}
