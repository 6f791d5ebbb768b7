/*
 * Calls release on the CombatActor it is attached to and completes at once. create returns a plain
 * new instance that never comes from a pool.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.gardavio.actor.CombatActor;

/**
 * Ends the life of the CombatActor it runs on. Not pooled, so one instance may sit in two
 * sequences (ParentSkill) without being freed twice.
 */
public class FinishAction extends Action {

	public static FinishAction create() {
		return new FinishAction();
	}

	@Override
	public boolean act(float delta) {
		((CombatActor) actor).release();
		return true;
	}
}
