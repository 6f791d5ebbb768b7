/*
 * Head of tutorial 9, passed to sayDefault with teach_eva_2 by ResumeTouchListener. onBegin sets
 * the voice sound, and onFinish says teach_eva_2_1 and passes on to TeachStepThreeCallback, which
 * reads this object's dialog.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class TeachStepTwoCallback
implements TeachCallback {
    final EvaluationScreen screen;
    final TeachDialog dialog;

    TeachStepTwoCallback(EvaluationScreen evaluationScreen, TeachDialog teachDialog) {
        this.screen = evaluationScreen;
        this.dialog = teachDialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.say(GameText.teach_eva_2_1.getText(), 4, new TeachStepThreeCallback(this));
    }

    @Override
    public final void onBegin() {
        this.dialog.setVoiceSound("bumei1.ogg");
    }
}
