/*
 * Click handler for the tutorial upgrade button. It starts the hero's touch animation and two
 * effects, then queues a one-second delay followed by UpgradeHeroEnd, which applies the level.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.game.actor.AnimState;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.particle.ParticleManager;

final class UpgradeHeroTouch implements ActionListener {
    final UpgradeScreen screen;

    UpgradeHeroTouch(UpgradeScreen upgradeScreen) {
        screen = upgradeScreen;
    }

    @Override
    public void onAction() {
        // Any queued action means an earlier upgrade sequence is still running; returning here
        // keeps a second tap from queueing another level.
        if (screen.heroAnim.getActions().size > 0) {
            return;
        }
        int itemIndex = screen.slotOrder[screen.selectedIndex];
        int level = UpgradeLevels.levels[itemIndex].getLevel();
        // Level 5 is the cap, so nothing plays.
        if (level >= 5) {
            return;
        }
        screen.heroAnim.changeAnimation(AnimState.touch, false);
        DelayAction delayAction = Actions.delay(1.0f);
        ActionFactory actionFactory = ActionFactory.create(new UpgradeHeroEnd(this));
        screen.heroAnim.addAction(Actions.sequence(delayAction, actionFactory));
        // Both positions come from originX and originY, which onCreate copies from the level
        // panel.
        ParticleManager.spawnEffect("ui_keyan_xingji", Layer.ui.getGroup(), screen.originX + 56, screen.originY + 120, false);
        ParticleManager.spawnEffect("UI_shengjiy", Layer.ui.getGroup(), GameApplication.getHalfDesignWidth(), screen.originY - 10, false);
    }
}
