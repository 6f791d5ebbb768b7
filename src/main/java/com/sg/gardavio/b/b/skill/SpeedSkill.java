/*
 * Projectile whose timed path changes speed. applyAttack copies the speed step, limits and change
 * flag from the spec. onActivate must come after it: it builds the TimedAction from those fields
 * on an instance taken from a pool of 400, then chains a finish.
 */
package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.action.aim.ChainAction;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.action.aim.TimedAction;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.ObjectPool;

public class SpeedSkill extends BaseSkill {
    ObjectPool bulletPool = ObjectPool.getPool(TimedAction.class, 400);

    @Override
    public final void onActivate() {
        addAction(ChainAction.create(TimedAction.create((TimedAction) this.bulletPool.obtain(), this.velocity, this.deltaSpeed, this.minSpeed, this.maxSpeed, this.speedChange, this.heading, this.duration), FinishAction.create()));
    }

    @Override
    public final void applyAttack(ActorAttack attack) {
        super.applyAttack(attack);
        BulletConfig spec = attack.getSpec();
        setDeltaSpeed(spec.getDeltaSpeed());
        setMinSpeed(spec.getMinSpeed());
        setMaxSpeed(spec.getMaxSpeed());
        setSpeedChange(spec.isDeltaSpeedChange());
    }
}
