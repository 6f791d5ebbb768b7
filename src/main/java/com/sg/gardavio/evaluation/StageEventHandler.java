/*
 * Handles the stage map panel's back and confirm choices. When ShopConfig.chestOpened is set,
 * onBack goes straight to role selection; otherwise it opens supply dialog 14 and registers a
 * DialogCallback that makes that move when the dialog starts or stops. onSure releases the packs
 * named in DataLoader.bossNames, then returns to the main menu.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.intro.PanelListener;
import com.sg.gardavio.battle.hud.GameState;

final class StageEventHandler implements PanelListener {
    final StageMapScreen owner;

    StageEventHandler(StageMapScreen stageMapScreen) {
        this.owner = stageMapScreen;
    }

    @Override // com.sg.gardavio.intro.PanelListener
    public final void onBack() {
        if (ShopConfig.chestOpened) {
            GameState.setGameMode((byte) 1);
            this.owner.enterScreen(new RoleSelectScreen());
        } else {
            SupplyDialog.open(14);
            ShopConfig.setCallback(new DialogCallback(this));
        }
    }

    @Override // com.sg.gardavio.intro.PanelListener
    public final void onSure() {
        DataLoader.disposePacks(DataLoader.bossNames);
        this.owner.enterScreen(new MainMenuScreen());
    }
}
