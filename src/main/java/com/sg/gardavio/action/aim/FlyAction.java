/*
 * Pooled homing move: each frame steps the actor along a straight line toward the hero's current
 * position, so the path bends as the hero moves.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.battle.plane.UserPlane;

/**
 * Flies the actor straight at the hero, speed units per second, until it reaches the hero.
 */
public class FlyAction extends Action {
	private UserPlane hero;
	private int speed;

	public static FlyAction create(UserPlane hero, int speed) {
		FlyAction action = Actions.action(FlyAction.class);
		action.hero = hero;
		action.speed = speed;
		return action;
	}

	@Override
	public boolean act(float delta) {
		float dx = hero.getX() - actor.getX();
		float dy = hero.getY() - actor.getY();
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speed * delta;
		// Snapping when within one step prevents overshoot, and avoids dividing by a zero distance
		// when the actor already sits on the hero.
		if (distance <= step) {
			actor.setPosition(hero.getX(), hero.getY());
			return true;
		}
		// A unit vector times the step: with speed 200 and delta 0.05, the actor moves 10 units.
		actor.moveBy(dx / distance * step, dy / distance * step);
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		hero = null;
	}
}
