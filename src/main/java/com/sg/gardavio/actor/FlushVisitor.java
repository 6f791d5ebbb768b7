package com.sg.gardavio.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.animation.ActorCallback;

/**
 * Flushes each visited actor's pending animation. Every visited actor must be a CombatActor.
 */
final class FlushVisitor implements ActorCallback {
    @Override
    public final void visit(Actor actor) {
        ((CombatActor) actor).flush();
    }
}
