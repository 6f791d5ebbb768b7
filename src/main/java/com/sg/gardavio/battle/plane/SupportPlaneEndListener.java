/*
 * Last step of the bombing sequence: clears the owner's component effects and components, then
 * releases it, finishing in a single call.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class SupportPlaneEndListener implements ActorCallback {
    final SupportPlane owner;

    SupportPlaneEndListener(SupportPlane supportPlane) {
        this.owner = supportPlane;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        this.owner.clearComponentEffects();
        this.owner.clearComponents();
        this.owner.release();
        return true;
    }
}
