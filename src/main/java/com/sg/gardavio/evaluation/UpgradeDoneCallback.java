/*
 * Runs at the end of the one-second sequence queued by UpgradeClickHandler. It returns the hero to
 * a looping idle animation, raises the level of the slot selected at that moment, recomputes stats
 * and saves to slot 0. It then enables touch on the UI layer again, ending the lock taken on
 * click.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.actor.AnimState;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;

final class UpgradeDoneCallback implements ActorCallback {

    final UpgradeClickHandler owner;

    UpgradeDoneCallback(UpgradeClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        owner.screen.heroAnim.changeAnimation(AnimState.idel, true);
        // The slot is read when this runs, not when the click happened.
        int slot = owner.screen.slotOrder[owner.screen.selectedIndex];
        UpgradeLevels.levels[slot].upgrade();
        GameState.recomputeStats();
        SaveManager.saveSlot(0);
        Layer.ui.getGroup().setTouchable(Touchable.enabled);
        return true;
    }
}
