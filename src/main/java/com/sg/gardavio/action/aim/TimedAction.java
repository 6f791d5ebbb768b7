/*
 * Pooled straight-line flight. create stores the start velocity and heading in x and y, and begin
 * copies them into the live velocity and rotation. Each update then moves the actor by velocity
 * times the elapsed seconds along the heading, changing the speed if speedChange is set.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.sg.gardavio.data.ObjectPool;

/**
 * Pooled straight-line flight for a set duration: x is the velocity, y the heading in degrees
 * (0 = +x, 90 = up on the y-down stage). With speed change on, the velocity changes by
 * deltaSpeed per second within minSpeed..maxSpeed.
 */
public class TimedAction extends RelativeTemporalAction {
	/**
	 * create attaches this pool to each action, so a finished action goes back to it.
	 */
	private static ObjectPool actionPool = ObjectPool.getPool(TimedAction.class, 400);
	protected float x;
	protected float y;
	protected float rotation;
	protected float velocity;
	protected float deltaSpeed;
	protected float minSpeed;
	protected float maxSpeed;
	protected boolean speedChange;

	public static TimedAction create(float velocity, float angle, float duration) {
		return create((TimedAction) actionPool.obtain(), velocity, 0.0f, 0.0f, 0.0f, false, angle, duration);
	}

	public static TimedAction create(TimedAction action, float velocity, float deltaSpeed, float minSpeed, float maxSpeed,
			boolean speedChange, float angle, float duration) {
		action.setX(velocity);
		action.setY(angle);
		action.deltaSpeed = deltaSpeed;
		action.minSpeed = minSpeed;
		action.maxSpeed = maxSpeed;
		action.speedChange = speedChange;
		action.setDuration(duration);
		// With a null interpolation, time runs linearly through the duration.
		action.setInterpolation(null);
		action.setPool(actionPool);
		return action;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public void begin() {
		super.begin();
		// Copying on begin means a restarted action flies again from the stored start values.
		velocity = x;
		rotation = y;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		// Turns a fraction of the duration into seconds: percentDelta 0.1 of a 2 s action is 0.2
		// s.
		float delta = percentDelta * getDuration();
		if (speedChange) {
			velocity = MathUtils.clamp(velocity + deltaSpeed * delta, minSpeed, maxSpeed);
		}
		// The y movement is negated for the y-down stage, so heading 90 moves the actor up the
		// screen.
		actor.moveBy(MathUtils.cosDeg(rotation) * velocity * delta, -MathUtils.sinDeg(rotation) * velocity * delta);
	}
}
