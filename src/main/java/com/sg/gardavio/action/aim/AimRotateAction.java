/*
 * Turns a skill actor toward a target over a timed run, limiting how far it may turn on each
 * update. create fills a pooled instance and sets the aim point to the Float.MIN_VALUE sentinel.
 * begin picks one of the target's hit boxes. Each updateRelative maps the centre of that box and
 * the centre of the actor's first hit box to world coordinates, then works out the heading between
 * them. It takes the shorter way round, clamps the step, and writes the result to both rotation
 * and the actor. Once the target dies or the scene stops, the target is dropped and later updates
 * leave the heading unchanged.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.math.MathUtils;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.b.b.skill.BaseSkill;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.ObjectPool;

public class AimRotateAction extends TimedAction {
	private static ObjectPool actionPool = ObjectPool.getPool(AimRotateAction.class, 100);
	protected CombatActor target;
	protected float targetX;
	protected float targetY;
	protected int[] targetBounds;
	protected boolean awaitingTarget;
	protected float maxTurnRate;

	/**
	 * Obtains a pooled action that turns the actor towards the target by at most
	 * maxTurnRate degrees per second.
	 */
	public static AimRotateAction create(CombatActor target, float x, float y, float maxTurnRate, float duration) {
		AimRotateAction action = (AimRotateAction) actionPool.obtain();
		action.target = target;
		action.setX(x);
		action.setY(y);
		action.maxTurnRate = maxTurnRate;
		action.setDuration(duration);
		action.setInterpolation(null);
		// Float.MIN_VALUE means no aim point has been recorded yet; updateRelative compares both
		// coordinates against it.
		action.targetX = Float.MIN_VALUE;
		action.targetY = Float.MIN_VALUE;
		action.setPool(actionPool);
		return action;
	}
	
	public final CombatActor getTarget() {
		return target;
	}

	public final float getTargetX() {
		return targetX;
	}
	
	public final float getTargetY() {
		return targetY;
	}

	@Override
	public void begin() {
		super.begin();
		// True only when created without a target, which allows a later SceneLayers.pickCharacter lookup.
		awaitingTarget = target == null;
		if (target != null) {
			pickBounds();
		}
	}

	/** One of the target's boxes, picked once per target; its centre is the aim point the target transforms. */
	private void pickBounds() {
		int[][] boxes = target.getHitBoxes();
		// MathUtils.random(n) is inclusive of n, so any index from 0 to length - 1 can be chosen.
		int index = MathUtils.random(boxes.length - 1);
		targetBounds = boxes[index];
	}

	@Override
	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		BaseSkill actor = (BaseSkill) this.actor;
		
		if (target == null) {
			// The lookup runs only when an aim point has already been recorded and awaitingTarget
			// still holds. Otherwise the update returns without turning.
			if ((targetX != Float.MIN_VALUE || targetY != Float.MIN_VALUE) && awaitingTarget) {
				target = SceneLayers.pickCharacter(!actor.isFriendly());
				if (target != null) {
					pickBounds();
				}
			} else {
				return;
			}
		} else {
			if (!target.isAlive() || !SceneLayers.isRunning()) {
				target = null;
				return;
			}
			// Clearing the flag means that once this target is dropped, later updates return at
			// the null-target branch instead of picking a new character.
			awaitingTarget = false;
			// Integer division truncates the half size: a box {10, 20, 7, 4} gives a centre of
			// (13, 22), because 7 / 2 is 3.
			float localTargetX = targetBounds[0] + targetBounds[2] / 2;
			float localTargetY = targetBounds[1] + targetBounds[3] / 2;
			float[] points = target.transformPoints(localTargetX, localTargetY);
			targetX = points[0];
			targetY = points[1];
		}
		int[] hitBox = actor.getHitBoxes()[0];
		float localActorX = hitBox[0] + hitBox[2] / 2;
		float localActorY = hitBox[1] + hitBox[3] / 2;
		float[] points = actor.transformPoints(localActorX, localActorY);
		float x = points[0];
		float y = points[1];
		
		float distance = (float) Math.sqrt((x - targetX) * (x - targetX)  + (y - targetY) * (y - targetY));
		float cos = (targetX - x) / distance;
		if (distance != 0) {
			// acos yields 0 to 180 degrees. A target with a higher y is mirrored to 360 - angle,
			// so a target straight above gives cos 0, then 90, then 270.
			float angle = (float) (Math.acos(cos) * MathUtils.radiansToDegrees);
			if (targetY > y) {
				angle = 360f - angle;
			}
			float deltaAngle = angle - rotation;
			// This brings the difference into -180..180 so the actor turns the shorter way: a
			// target angle of 350 with rotation 10 gives 340, which becomes -20.
			if (Math.abs(deltaAngle) > 180) {
				if (deltaAngle > 0) {
					deltaAngle -= 360;
				} else {
					deltaAngle += 360;
				}
			}
			// limit the turn to the step allowed for this update
			float maxRotationStep = maxTurnRate * getDuration() * percentDelta;
			if (Math.abs(deltaAngle) > maxRotationStep) {
				if (deltaAngle > 0) {
					deltaAngle = maxRotationStep;
				} else {
					deltaAngle = -maxRotationStep;
				}
			}
			// Starting from the stored rotation keeps each step relative to the last applied
			// heading.
			angle = rotation;
			angle += deltaAngle;
			rotation = angle;
			actor.setHeading(angle);
			actor.refreshRotation();
		}
	}

}
