/*
 * Handles a click on the supply-reward card: it removes the card group and its separate dimmer,
 * then picks one follow-up from the game progress.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.ActionListener;

//奖励按钮点击监听器
final class RewardCloseListener implements  ActionListener {
    final Group panel;
    final DimBackground dimmer;
    RewardCloseListener(Group g, DimBackground d) { this.panel = g; this.dimmer = d; }

    @Override
    public void onAction() {
        panel.remove();
        dimmer.remove();
        // In the first act, the start dialog gets a RewardUnlockCallback, and the scene is not
        // undimmed in this branch.
        if (GameState.isFirstAct()) {
            SupplyDialog.showStartDialog(new RewardUnlockCallback(this));
        }
        else if (GameState.getAct() == 1
                && GameState.getLevelInAct() == 2
                && com.sg.gardavio.battle.hud.GameState.pendingCount == 0
                // 7号礼包尚未购买
                && !ShopConfig.isPurchased(7)) {
            // Only at act 1, level 2, with no pending battle records and package 7 unbought.
            // Otherwise nothing follows the close but the undimming.
            SupplyDialog.open(7);
            // This branch leaves the scene dimmed, so DialogCallback undims it when the shop
            // dialog starts or stops.
            ShopConfig.setCallback(new DialogCallback(this));
        } else {
            SceneLayers.setDimmed(false);
        }
    }
}
