/*
 * Last tutorial step on the role screen. When pointing finishes it enters a new StageSelectScreen,
 * disables UI-layer touches and finishes the dialog.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.intro.TeachCallback;

final class TeachStepListener
implements TeachCallback {
    final TeachDialogListener owner;

    TeachStepListener(TeachDialogListener teachDialogListener) {
        this.owner = teachDialogListener;
    }

    @Override
    public final void onFinish() {
        this.owner.owner.enterScreen(new StageSelectScreen());
        Layer.ui.getGroup().setTouchable(Touchable.disabled);
        this.owner.dialog.finish();
    }

    @Override
    public final void onBegin() {
    }
}
