/*
 * Completes a tutorial-button upgrade after the hero's one-second delay: the hero returns to idle,
 * the selected skill gains one level, and GameState recomputes its stats.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.actor.AnimState;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;

final class UpgradeHeroEnd implements ActorCallback {
    final UpgradeHeroTouch heroTouch;

    UpgradeHeroEnd(UpgradeHeroTouch upgradeHeroTouch) {
        heroTouch = upgradeHeroTouch;
    }

    @Override
    public boolean act(float delta, Actor actor) {
        heroTouch.screen.heroAnim.changeAnimation(AnimState.idel, true);
        int itemIndex = heroTouch.screen.slotOrder[heroTouch.screen.selectedIndex];
        UpgradeLevels.levels[itemIndex].upgrade();
        // Runs after upgrade so the recomputed stats include the new level.
        GameState.recomputeStats();
        return true;
    }
}
