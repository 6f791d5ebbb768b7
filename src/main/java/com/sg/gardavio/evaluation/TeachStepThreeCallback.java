/*
 * Third link of tutorial 9: onBegin sets the voice sound, and onFinish says teach_eva_3 on
 * TeachStepTwoCallback's dialog and passes on to TeachStepFourCallback, which closes it.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TeachCallback;

final class TeachStepThreeCallback
implements TeachCallback {
    final TeachStepTwoCallback parent;

    TeachStepThreeCallback(TeachStepTwoCallback teachStepTwoCallback) {
        this.parent = teachStepTwoCallback;
    }

    @Override
    public final void onFinish() {
        this.parent.dialog.say(GameText.teach_eva_3.getText(), 2, new TeachStepFourCallback(this));
    }

    @Override
    public final void onBegin() {
        this.parent.dialog.setVoiceSound("kenan9.ogg");
    }
}
