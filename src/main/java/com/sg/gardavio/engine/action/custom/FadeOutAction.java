/*
 * A pooled one-second action that makes its actor visible, takes its alpha from 1 down to 0, and
 * hides it at the end.
 */
package com.sg.gardavio.engine.action.custom;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Shows the actor (the white overlay) at full alpha and fades it out over a second, then hides it.
 */
public class FadeOutAction extends TemporalAction {

	public static FadeOutAction obtain() {
		FadeOutAction action = Actions.action(FadeOutAction.class);
		action.setDuration(1.0f);
		return action;
	}

	@Override
	protected void begin() {
		actor.setVisible(true);
	}

	@Override
	protected void update(float percent) {
		// Alpha is 1 - percent, so a quarter of the way through it is 0.75.
		actor.getColor().a = 1.0f - percent;
	}

	@Override
	protected void end() {
		actor.setVisible(false);
	}
}
