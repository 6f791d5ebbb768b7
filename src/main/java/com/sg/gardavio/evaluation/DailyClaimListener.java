/*
 * Applies the daily login reward for the panel's rewardIndex when the claim button fires. Each
 * index from 0 to 6 grants score, items or a role unlock and builds a tip text. Any other index
 * grants nothing and leaves the message empty. After any reward it shows the tip for 1.5 seconds,
 * stores rewardIndex as the day count, calls recordToday, sets role 2 and shrinks the panel.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.intro.TipBanner;

final class DailyClaimListener implements ActionListener {
    final DailyLoginPanel panel;

    DailyClaimListener(DailyLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAction() {
        String message = "";
        String[] weaponNames = {GameText.shield1.getText(), GameText.bomb1.getText(), GameText.life1.getText()};
        switch (panel.rewardIndex) {
            case 0:
                GameState.addScore(500);
                message = GameText.gift1.getText() + "X500";
                break;
            case 1:
                // Slot 1 unlocks role 1 while it is still locked. Once role 1 is unlocked, the
                // same slot gives rage and ammo instead.
                if (GameState.isRoleLocked(1)) {
                    message = GameText.yuantai.getText();
                    GameState.lockUnlock(1);
                } else {
                    message = GameText.gift2.getText() + GameText.gift3.getText();
                    GameState.raiseRage();
                    GameState.addAmmo();
                }
                break;
            case 2:
                GameState.addScore(1000);
                message = GameText.gift1.getText() + "X1000";
                break;
            case 3:
                message = GameText.gift4.getText() + GameText.gift3.getText() + GameText.life1.getText();
                GameState.raiseRage();
                GameState.addAmmo();
                GameState.incrementWeapon();
                break;
            case 4:
                GameState.addScore(1500);
                message = GameText.gift1.getText() + "X1500";
                break;
            case 5:
                GameState.addScore(2000);
                message = GameText.gift1.getText() + "X2000";
                break;
            case 6:
                // MathUtils.random(0, 2) is inclusive, so choice is 0, 1 or 2 and indexes
                // weaponNames directly. For example, 2 picks the life1 text and calls
                // incrementWeapon.
                int choice = MathUtils.random(0, 2);
                message = GameText.gift5.getText() + weaponNames[choice];
                switch (choice) {
                    case 0 -> GameState.addAmmo();
                    case 1 -> GameState.raiseRage();
                    case 2 -> GameState.incrementWeapon();
                    case 4 -> {
                        int bonus = MathUtils.random(500, 1000);
                        message = GameText.gift1.getText() + "X" + bonus;
                        GameState.addScore(bonus);
                    }
                }
                break;
        }
        TipBanner.showTipFor(message, 1.5f);
        // DailyLoginPanel's constructor reads this value back through getDayCount. On a
        // consecutive day it then offers the slot after this one.
        DailyState.setDayCount(panel.rewardIndex);
        DailyState.recordToday();
        GameState.setRole(2);
        // Shrinks the overlay to zero scale over 0.1 s. The panel is not removed from its parent
        // here.
        panel.addAction(Actions.scaleTo(0.0f, 0.0f, 0.1f));
    }
}
