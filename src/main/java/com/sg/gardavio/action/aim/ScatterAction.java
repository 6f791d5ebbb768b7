/*
 * Pooled TimedAction whose heading reflects off the edges of the field, x 0..680 and y 0..design
 * height, clamping the actor back inside.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.GameApplication;

/**
 * A TimedAction that bounces off the edges of the play field (680 wide, the design height high).
 */
public class ScatterAction extends TimedAction {
	private GameApplication app;

	public static ScatterAction create(int velocity, float angle, float duration, GameApplication app) {
		ScatterAction action = Actions.action(ScatterAction.class);
		action.setX(velocity);
		action.setY(angle);
		action.setDuration(duration);
		action.app = app;
		return action;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		float x = actor.getX();
		float y = actor.getY();
		if (x < 0.0f || x > 680.0f) {
			// A side wall mirrors the heading about the vertical, so 30 becomes 150.
			rotation = 180.0f - rotation;
			actor.setX(x < 0.0f ? 0.0f : 680.0f);
		}
		float height = app.getDesignHeight();
		if (y < 0.0f || y > height) {
			// The top or bottom edge flips the sign of the heading, so 30 becomes -30.
			rotation = -rotation;
			actor.setY(y < 0.0f ? 0.0f : height);
		}
	}
}
