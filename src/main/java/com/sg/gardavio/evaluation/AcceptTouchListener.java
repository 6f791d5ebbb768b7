/*
 * Holds a stage select screen and supplies a callback whose act does nothing except return true.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class AcceptTouchListener implements ActorCallback {
	final StageSelectScreen owner;

	AcceptTouchListener(StageSelectScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		return true;
	}
}
