/*
 * Last teaching step. On finish it enters the main scene through LoadingScreen with
 * StageDismissCallback, then finishes the dialog reached through the parent chain.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class StageTeachFinalCallback implements TeachCallback {
    final StageTeachNextCallback parent;
    StageTeachFinalCallback(StageTeachNextCallback parent){this.parent=parent;}
    @Override public final void onFinish() {
        parent.parent.parent.screen.enterScreen(new LoadingScreen(new MainScene(), new StageDismissCallback(this)));
        parent.parent.parent.steps.finish();
    }

    @Override public final void onBegin() {}

}
