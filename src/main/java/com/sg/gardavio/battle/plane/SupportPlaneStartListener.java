/*
 * Step at the start of the dive that stops all of the owner's components and finishes in the same
 * call.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class SupportPlaneStartListener implements ActorCallback {
    final SupportPlane owner;

    SupportPlaneStartListener(SupportPlane supportPlane) {
        this.owner = supportPlane;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        this.owner.stopAllComponents();
        return true;
    }
}
