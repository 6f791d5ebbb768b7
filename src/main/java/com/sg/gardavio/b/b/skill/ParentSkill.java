/*
 * Projectile that flies a timed path. When the attack spec sets a burst time, it also schedules
 * the same finish after that delay. applyAttack must run before onActivate, since it sets the
 * delay and initialises child components from the spec's shooter path.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.action.aim.ChainAction;
import com.sg.gardavio.action.aim.DelayAction;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.action.aim.TimedAction;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.data.BulletConfig;

public class ParentSkill extends BaseSkill {
    private float delay;

    @Override
    public final void onActivate() {
        TimedAction timedAction = TimedAction.create(this.velocity, this.heading, this.duration);
        FinishAction finishAction = FinishAction.create();
        addAction(ChainAction.create(timedAction, finishAction));
        // A burst time of 0 or less adds no delayed finish.
        if (this.delay > 0.0f) {
            addAction(Actions.sequence(DelayAction.create(this.delay), finishAction));
        }
    }

    @Override
    public final void onExpire() {
        // Clears hittable and finishes through a zero delay instead of releasing immediately.
        this.hittable = false;
        addAction(Actions.sequence(DelayAction.create(0.0f), FinishAction.create()));
    }

    @Override
    public final void applyAttack(ActorAttack attack) {
        super.applyAttack(attack);
        BulletConfig spec = attack.getSpec();
        this.delay = spec.getBurstTime();
        String shooterPath = spec.getShooterPath();
        if (shooterPath != null) {
            // The last three characters of the path are dropped, so a 10-character path keeps its
            // first 7.
            initComponents(BulletConfig.getConfigs(shooterPath.substring(0, shooterPath.length() - 3)));
        }
    }
}
