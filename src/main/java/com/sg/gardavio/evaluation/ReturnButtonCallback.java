/*
 * Runs the second step of tutorial 8, after TeachStepOneCallback's line. onBegin sets the dialog's
 * voice, and onFinish points the shared dialog at a copy of the upgrade button and hands its
 * completion to ReturnToMenuCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.GameApplication;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.game.scene.widget.PopButton;

final class ReturnButtonCallback
implements TeachCallback {
    final TeachStepOneCallback parent;

    ReturnButtonCallback(TeachStepOneCallback teachStepOneCallback) {
        this.parent = teachStepOneCallback;
    }

    @Override
    public final void onFinish() {
        // The copy matches the real upgrade button's region "06", x 0 and anchor 3 at the bar's
        // height; its marker and particle effect go into the dialog, not the UI layer.
        PopButton popButton = new PopButton(this.parent.screen.atlas.findRegion("06"));
        popButton.setAnchoredPosition(0.0f, GameApplication.getDesignHeight(), 3);
        this.parent.dialog.pointAt(popButton, new ReturnToMenuCallback(this));
        UiHelper.addPointMarkerAt(popButton, this.parent.dialog);
        ParticleManager.attachEffect(popButton, "ui_all_fanhui", this.parent.dialog, true);
    }

    @Override
    public final void onBegin() {
        this.parent.dialog.setVoiceSound("qianghuajiao.ogg");
    }
}
