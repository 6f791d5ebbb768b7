/*
 * Wraps an effect name and a group as an actor callback which, when run, attaches that effect at
 * the acting actor's center.
 */
package com.sg.gardavio.particle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.action.aim.ActorCallback;

final class EffectSpawnAction implements ActorCallback {
    final String effectName;
    final Group group;
    final boolean loop;

    EffectSpawnAction(String effectName, Group group) {
        this.effectName = effectName;
        this.group = group;
        // Looping is fixed to false, so every spawn through this callback calls setLoop(false).
        this.loop = false;
    }

	@Override
	public final boolean act(float delta, Actor actor) {
		ParticleManager.attachEffect(actor, this.effectName, group, loop);
		return true;
	}
}
