/*
 * Adapts a stateless ActorCallback to a pooled scene2d Action. Each frame the callback gets the
 * delta and the owning actor, and the action ends when the callback returns true.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Pooled action that hands every frame to an ActorCallback until the callback returns true.
 */
public class ActionFactory extends Action {
	private ActorCallback callback;

	public static ActionFactory create(ActorCallback callback) {
		ActionFactory action = Actions.action(ActionFactory.class);
		action.callback = callback;
		return action;
	}

	@Override
	public boolean act(float delta) {
		return callback.act(delta, getActor());
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing the callback on reset means a pooled instance holds no reference to it while it
		// waits for reuse.
		callback = null;
	}
}
