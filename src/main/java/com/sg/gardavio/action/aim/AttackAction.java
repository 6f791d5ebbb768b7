/*
 * Pooled bullet-pattern timer. act counts a timer down, and each time it reaches zero, fires one
 * bullet or closes a volley. It then refills the timer with waitTime or groupWaitTime.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.data.BulletConfig;

/**
 * Fires the bullets of one ActorAttack as its BulletConfig says: after delay, group volleys (0 or
 * less: until stopped) of num bullets, waitTime apart, volleys groupWaitTime apart. A volley is a
 * fan degreeDelta apart centred on the config degree (a negative degree aims at the hero), turned
 * by groupDegreeDelta per volley; each bullet of a volley is speedDelta faster than the one before.
 */
public class AttackAction extends Action {
	private ActorAttack attack;
	private int group;
	private float groupWaitTime;
	private float groupDegreeDelta;
	private int num;
	private float waitTime;
	private float degreeDelta;
	private float speedDelta;
	private float timer;
	private int groupIndex;
	private int bulletIndex;
	private float volleyDegree;

	public static AttackAction create(ActorAttack attack, int group, float groupWaitTime, float groupDegreeDelta,
			int num, float waitTime, float degreeDelta, float speedDelta, float delay) {
		AttackAction action = Actions.action(AttackAction.class);
		action.attack = attack;
		action.group = group;
		action.groupWaitTime = groupWaitTime;
		action.groupDegreeDelta = groupDegreeDelta;
		action.num = num;
		action.waitTime = waitTime;
		action.degreeDelta = degreeDelta;
		action.speedDelta = speedDelta;
		action.timer = delay;
		action.groupIndex = 0;
		action.bulletIndex = 0;
		return action;
	}

	@Override
	public boolean act(float delta) {
		// The effect is updated every frame, including during the initial delay.
		attack.updateEffect();
		timer -= delta;
		// Several bullets can fire in one frame when waitTime is shorter than the frame; any time
		// overshot carries into the next wait.
		while (timer <= 0.0f) {
			BulletConfig spec = attack.getSpec();
			if (bulletIndex == 0) {
				float degree = spec.getDegree();
				if (degree < 0.0f) {
					degree = attack.getAngleToTarget();
				}
				// The base angle is taken once per volley. Example: degree 90, num 3, degreeDelta
				// 10, groupDegreeDelta 5, second volley: 90 + 5 - 10 = 85, so the bullets fly at
				// 85, 95 and 105.
				volleyDegree = degree + groupIndex * groupDegreeDelta - degreeDelta * (num - 1) / 2.0f;
			}
			if (bulletIndex < num) {
				// Bullet i of a volley flies at the base speed plus i times speedDelta.
				attack.fire(volleyDegree + bulletIndex * degreeDelta, spec.getSpeed() + bulletIndex * speedDelta);
				bulletIndex++;
			}
			if (bulletIndex < num) {
				timer += waitTime;
			} else {
				bulletIndex = 0;
				groupIndex++;
				// When group is 0 or less this test never passes, so the action runs until
				// something removes it.
				if (group > 0 && groupIndex >= group) {
					attack.clearAction();
					return true;
				}
				timer += groupWaitTime;
				// At most one volley per frame when volleys follow without a pause.
				if (timer <= 0.0f) {
					timer = 0.0f;
					break;
				}
			}
		}
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		attack = null;
	}
}
