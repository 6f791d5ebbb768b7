/*
 * First teaching dialog callback. On begin it sets the voice clip. On finish it calls
 * UiHelper.playEffectOn for the tools image and points the dialog at that image, handing control
 * to ExitFlowCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;

final class StageIntroFlowCallback implements TeachCallback {
    final StageSelectScreen screen;
    final PopButton image;
    final TeachDialog steps;

    StageIntroFlowCallback(StageSelectScreen screen, PopButton image, TeachDialog steps) {
        this.screen = screen;
        this.image = image;
        this.steps = steps;
    }

    @Override public final void onFinish() {
        UiHelper.playEffectOn(image, "ui_all_chudong1", steps);
        steps.pointAt(image, new ExitFlowCallback(this));
    }

    @Override public final void onBegin() {
        steps.setVoiceSound("ali2.ogg");
    }

}
