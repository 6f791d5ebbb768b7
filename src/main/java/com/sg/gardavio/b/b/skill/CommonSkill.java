package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.action.aim.ChainAction;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.action.aim.TimedAction;

/**
 * Flies one timed path built from velocity, heading and duration, then finishes.
 */
public class CommonSkill extends BaseSkill {
    @Override
    public final void onActivate() {
        addAction(ChainAction.create(TimedAction.create(this.velocity, this.heading, this.duration), FinishAction.create()));
    }
}
