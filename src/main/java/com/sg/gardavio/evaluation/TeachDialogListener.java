/*
 * Tutorial step on the role screen. When the speech begins it sets the voice to ali8.ogg. When it
 * finishes it plays an effect on the go-button copy and makes the dialog point at it, with
 * TeachStepListener handling the next step.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;

final class TeachDialogListener
implements TeachCallback {
    final PopButton image;
    final RoleSelectScreen owner;
    final TeachDialog dialog;

    TeachDialogListener(RoleSelectScreen roleSelectScreen, PopButton popButton, TeachDialog teachDialog) {
        this.owner = roleSelectScreen;
        this.image = popButton;
        this.dialog = teachDialog;
    }

    @Override
    public final void onFinish() {
        UiHelper.playEffectOn(this.image, "ui_all_chudong1", this.dialog);
        this.dialog.pointAt(this.image, new TeachStepListener(this));
    }

    @Override
    public final void onBegin() {
        this.dialog.setVoiceMusic("ali8.ogg");
    }
}
