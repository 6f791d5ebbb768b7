/*
 * Tick hook from the supply start dialog that points the teaching dialog at the saved tools image
 * and hands on to StageTeachFinalCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.lifecycle.Tickable;

final class StageTeachNextCallback implements Tickable {
    final StageTeachDoneCallback parent;
    StageTeachNextCallback(StageTeachDoneCallback parent){this.parent=parent;}
    @Override public final void update() {
        parent.parent.steps.pointAt(parent.image, new StageTeachFinalCallback(this));
    }

}
