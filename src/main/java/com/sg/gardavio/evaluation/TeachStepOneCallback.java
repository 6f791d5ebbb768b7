/*
 * First step of tutorial 8. onBegin sets the dialog's voice sound, and onFinish says teach_eva_1_1
 * on the same dialog and hands on to ReturnButtonCallback, which reads this object's screen and
 * dialog fields.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class TeachStepOneCallback
implements TeachCallback {
    final EvaluationScreen screen;
    final TeachDialog dialog;

    TeachStepOneCallback(EvaluationScreen evaluationScreen, TeachDialog teachDialog) {
        this.screen = evaluationScreen;
        this.dialog = teachDialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.say(GameText.teach_eva_1_1.getText(), 2, new ReturnButtonCallback(this));
    }

    @Override
    public final void onBegin() {
        this.dialog.setVoiceSound("ali5.ogg");
    }
}
