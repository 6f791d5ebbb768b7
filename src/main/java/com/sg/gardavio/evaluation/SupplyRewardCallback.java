/*
 * Handles the close button of a dialog built by SupplyDialog.open. For a purchased offer 17 it may
 * grant the daily reward; in all other cases it reports a failed purchase to ShopConfig. Either
 * way it stops sounds, removes the dialog, clears the shared atlas and inProgress, and disposes
 * the effect skeleton.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class SupplyRewardCallback implements ActionListener {
    final int index;
    final Group group;
    final DimBackground background;

    SupplyRewardCallback(int index, Group group, DimBackground background) {
        this.index = index;
        this.group = group;
        this.background = background;
    }

    @Override
    public final void onAction() {
        boolean notifyFailure = true;
        // For a purchased offer 17 the close button acts as a claim. If the reward is not ready
        // nothing is granted, but the failure report is still skipped.
        if(this.index == 17 && ShopConfig.isPurchased(17)) {
            if(DailyState.isRewardReady()) {
                // Adds 888 score, shows the tip banner for 2.0, marks the reward claimed and saves
                // slot 0.
                GameState.addScore(888);
                // Health becomes the current health plus 10.
                GameState.setHealth(GameState.getHealth() + 10);
                TipBanner.showTipFor("获得金币X888，红包X10", 2.0F);
                DailyState.markClaimed();
                SaveManager.saveSlot(0);
            }

            notifyFailure = false;
        }

        SoundManager.stopAllSounds();
        this.group.remove();
        this.background.remove();
        SupplyDialog.supplyAtlas = null;
        SupplyDialog.inProgress = false;
        if(SupplyDialog.effect != null) {
            SupplyDialog.effect.dispose();
            SupplyDialog.effect = null;
        }

        if(this.index == 17 && !ShopConfig.isPurchased(17)) {
            SoundManager.stopAllSounds();
        }

        // Reached for every index other than 17, and for 17 when it is unpurchased.
        if(notifyFailure) {
            ShopConfig.onPurchaseFailed();
        }

    }
}
