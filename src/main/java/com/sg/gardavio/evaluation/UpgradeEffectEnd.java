/*
 * Callback run at the end of the sequence queued on the hero after a shop upgrade; it only
 * switches the hero back to the looping idle animation.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.actor.AnimState;
import com.sg.gardavio.action.aim.ActorCallback;

final class UpgradeEffectEnd implements ActorCallback {
    final UpgradeEffectAction effectAction;

    UpgradeEffectEnd(UpgradeEffectAction upgradeEffectAction) {
        effectAction = upgradeEffectAction;
    }

    @Override
    public boolean act(float delta, Actor actor) {
        effectAction.buttonListener.screen.heroAnim.changeAnimation(AnimState.idel, true);
        return true;
    }
}
