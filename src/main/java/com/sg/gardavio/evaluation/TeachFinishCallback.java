/*
 * Completion step of tutorial 20, passed to pointAt by ResumeTouchListener: onFinish sets role 2
 * in GameState, enters RoleSelectScreen and then closes the dialog, and onBegin does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class TeachFinishCallback
implements TeachCallback {
    final EvaluationScreen screen;
    final TeachDialog dialog;

    TeachFinishCallback(EvaluationScreen evaluationScreen, TeachDialog teachDialog) {
        this.screen = evaluationScreen;
        this.dialog = teachDialog;
    }

    @Override
    public final void onFinish() {
        GameState.setRole(2);
        this.screen.enterScreen(new RoleSelectScreen());
        this.dialog.finish();
    }

    @Override
    public final void onBegin() {
    }
}
