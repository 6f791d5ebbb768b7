/*
 * Handles the upgrade button on UpgradeScreen. It checks that no hero action is pending, that the
 * selected slot is below level 5 and that checkScoreAndWarn returns false for the cost. It then
 * locks the UI, spends the score, plays the touch animation and effects, and queues
 * UpgradeDoneCallback after a one-second delay to apply the level.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.game.actor.AnimState;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.particle.ParticleManager;
import com.badlogic.gdx.utils.Align;

final class UpgradeClickHandler implements ActionListener {

    final UpgradeScreen screen;
    final PopButton upgradeIcon;
    final PopButton anchor;

    UpgradeClickHandler(UpgradeScreen screen, PopButton upgradeIcon, PopButton anchor) {
        this.screen = screen;
        this.upgradeIcon = upgradeIcon;
        this.anchor = anchor;
    }

    @Override
    public final void onAction() {
        // The delay and the done callback are added to heroAnim, so a non-empty action list means
        // an earlier upgrade is still pending and the click is ignored.
        if (screen.heroAnim.getActions().size <= 0) {
            int order = screen.slotOrder[screen.selectedIndex];
            int level = UpgradeLevels.levels[order].getLevel();
            // Level 5 is the cap; at 5 the click does nothing.
            if (level < 5) {
                int costOrder = screen.slotOrder[screen.selectedIndex];
                // The cost is taken for the current level, before the upgrade raises it.
                int cost = UpgradeLevels.levels[costOrder].getValue(level);
                if (!GameState.checkScoreAndWarn(cost)) {
                    // Touch stays disabled until UpgradeDoneCallback enables it again.
                    Layer.ui.getGroup().setTouchable(Touchable.disabled);
                    // Slot 4 also adds ammo at once and shows a tip for 1.5 seconds.
                    if (screen.slotOrder[screen.selectedIndex] == 4) {
                        GameState.addAmmo();
                        TipBanner.showTipFor(GameText.getShield1.getText(), 1.5f);
                    }
                    if (GameState.hasAchievement(10)) {
                        upgradeIcon.setRegion(screen.atlas.findRegion("63"));
                    }
                    ParticleManager.spawnEffect("UI_shengjiy", Layer.ui.getGroup(),
                            anchor.getX(Align.center), anchor.getY() - 10f, false);
                    GameState.subtractScore(cost);
                    screen.heroAnim.changeAnimation(AnimState.touch, false);
                    DelayAction delay = Actions.delay(1.0f);
                    ActionFactory doneAction = ActionFactory.create(new UpgradeDoneCallback(this));
                    screen.heroAnim.addAction(Actions.sequence(delay, doneAction));
                    // The star effect moves 42 per level: at level 2 it lands at the anchor's x
                    // plus 140.
                    ParticleManager.spawnEffect("ui_keyan_xingji", upgradeIcon.getParent(),
                            anchor.getX() + 56f + level * 42, anchor.getY() + 120f, false);
                }
            }
        }
    }
}
