/*
 * Popup close handler that grants a reward before closing. It removes the group and dim
 * background, adds 888 score, calls addAmmo and shows a one-second tip. It then clears the scene
 * dimming, releases SupplyDialog and its effect, and finally runs the Tickable.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.lifecycle.Tickable;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class RewardDismissCallback
implements ActionListener {
    final Group group;
    final DimBackground dimmer;
    final Tickable callback;

    RewardDismissCallback(Group group, DimBackground dimBackground, Tickable tickable) {
        this.group = group;
        this.dimmer = dimBackground;
        this.callback = tickable;
    }

    @Override
    public final void onAction() {
        this.group.remove();
        this.dimmer.remove();
        GameState.addScore(888);
        GameState.addAmmo();
        TipBanner.showTipFor("\u83b7\u5f97\u91d1\u5e01X888,\u62a4\u76feX1", 1.0f);
        SceneLayers.setDimmed(false);
        SupplyDialog.releaseDialog();
        // SupplyDialog.effect is a static field checked for null here, so it is removed only when
        // set.
        if (SupplyDialog.effect != null) {
            SupplyDialog.effect.remove();
        }
        this.callback.update();
    }
}
