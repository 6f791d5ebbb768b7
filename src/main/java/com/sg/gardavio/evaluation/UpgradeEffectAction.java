/*
 * Runs when the shop callback starts and raises the selected skill straight to level 5, playing
 * the matching effects. The level captured at click time sets the shield refill, while the level
 * read again here sets how many star effects appear. The hero plays its touch animation, and after
 * a one-second delay UpgradeEffectEnd returns it to idle.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.game.actor.AnimState;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.particle.ParticleManager;
import com.badlogic.gdx.utils.Align;

final class UpgradeEffectAction implements Lifecycle {
    final UpgradeButtonListener buttonListener;
    final int level;

    UpgradeEffectAction(UpgradeButtonListener listener, int currentLevel) {
        buttonListener = listener;
        level = currentLevel;
    }

    @Override
    public void onStart() {
        if (buttonListener.screen.slotOrder[buttonListener.screen.selectedIndex] == 4) { // 护盾技能
            // Refills by the number of missing levels, e.g. level 3 gives 5 - 3 = 2.
            GameState.refillAmmo(5 - level);
            TipBanner.showTipFor(GameText.shield.getText() + (5 - level), 1.5f);
        }
        ParticleManager.spawnEffect("UI_shengjiy", Layer.ui.getGroup(), buttonListener.levelFrame.getX(Align.center), buttonListener.levelFrame.getY() - 10, false);
        int itemIndex = buttonListener.screen.slotOrder[buttonListener.screen.selectedIndex];
        // Read before upgradeToMax so the loop below knows which stars were just gained.
        int itemLevel = UpgradeLevels.levels[itemIndex].getLevel();
        itemIndex = buttonListener.screen.slotOrder[buttonListener.screen.selectedIndex];
        UpgradeLevels.levels[itemIndex].upgradeToMax();
        // One effect per gained level, placed at the star positions spaced 42 apart; e.g. from
        // level 2, effects appear at x offsets 140, 182 and 224 from the level frame.
        for (int i = itemLevel; i < 5; i++) {
            ParticleManager.spawnEffect("ui_keyan_xingji", buttonListener.upgradeButton.getParent(),
                            buttonListener.levelFrame.getX() + 56 + i * 42,
                            buttonListener.levelFrame.getY() + 120,
                            false);
        }
        buttonListener.screen.heroAnim.changeAnimation(AnimState.touch, false);
        DelayAction delayAction = Actions.delay(1.0f);
        ActionFactory actionFactory = ActionFactory.create(new UpgradeEffectEnd(this));
        // The sequence sits in heroAnim's action queue, so UpgradeHeroTouch ignores taps until it
        // finishes.
        buttonListener.screen.heroAnim.addAction(Actions.sequence(delayAction, actionFactory));
    }

    @Override
    public void onStop() {
    }
}
