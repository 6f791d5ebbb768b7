/*
 * Handles presses on the six pause-menu slots, first hiding the menu. Slots 0, 4 and 5 open supply
 * dialogs whose callbacks later run the countdown. Slot 1 sets achievement 27, which lifts the
 * early lock, and resumes. Slot 2 shows a confirm dialog, and slot 3 toggles mute and resumes.
 */
package com.sg.gardavio.battle.hud;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.UiHelper;

final class MenuButtonListener implements ActionListener {
    final int index;
    final BattleHud owner;

    MenuButtonListener(BattleHud owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    // 事件方法重写
    @Override
    public final void onAction() {
        this.owner.menuGroup.setVisible(false);
        switch (this.index) {
            case 0:
                ShopConfig.setCallback(new MainMenuSlideListener(this.owner));
                // busy is set only while the chest has not been opened.
                if (!ShopConfig.chestOpened) {
                    SupplyDialog.busy = true;
                }

                SupplyDialog.open(5);
                break;
            case 1:
                GameState.setAchievement(27, true);
                this.owner.menuGroup.addAction(BattleHud.createCountdown(this.owner.menuGroup));
                break;
            case 2:
                // UnlockInputListener clears the dimmed flag once the confirm dialog calls it.
                UiHelper.showConfirmDialog(BattleHud.screen, new UnlockInputListener(this.owner));
                break;
            case 3:
                // Slot 3 flips the stored mute flag, then resumes through the countdown.
                GameState.setMuted(!GameState.isMuted());

                SoundManager.setMuted(GameState.isMuted());
                this.owner.menuGroup.addAction(BattleHud.createCountdown(this.owner.menuGroup));
                break;
            case 4:
                ShopConfig.setCallback(new OptionsSlideListener(this.owner));
                SupplyDialog.open(1);
                break;
            case 5:
                ShopConfig.setCallback(new ExitSlideListener(this.owner));
                SupplyDialog.open(2);
        }

    }
}
