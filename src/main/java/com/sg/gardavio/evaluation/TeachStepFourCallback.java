/*
 * Last step of tutorial 9, after TeachStepTwoCallback and TeachStepThreeCallback. onBegin sets the
 * dialog's voice sound, and onFinish closes the dialog reached through both parents, ending the
 * chain that ResumeTouchListener started.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.intro.TeachCallback;

final class TeachStepFourCallback
implements TeachCallback {
    final TeachStepThreeCallback parent;

    TeachStepFourCallback(TeachStepThreeCallback teachStepThreeCallback) {
        this.parent = teachStepThreeCallback;
    }

    @Override
    public final void onFinish() {
        EvaluationScreen evaluationScreen = this.parent.parent.screen;
        // The delay sequence is built but never attached to an actor.
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(Actions.delay(3.0f));
        this.parent.parent.dialog.finish();
    }

    @Override
    public final void onBegin() {
        this.parent.parent.dialog.setVoiceSound("bumei2.ogg");
    }
}
