/*
 * Final step of tutorial 8: it closes the dialog, reached through ReturnButtonCallback and
 * TeachStepOneCallback, then opens UpgradeScreen(true), which is where the upgrade button leads
 * once past its level lock.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class ReturnToMenuCallback
implements TeachCallback {
    final ReturnButtonCallback parent;

    ReturnToMenuCallback(ReturnButtonCallback returnButtonCallback) {
        this.parent = returnButtonCallback;
    }

    @Override
    public final void onFinish() {
        this.parent.parent.dialog.finish();
        this.parent.parent.screen.enterScreen(new UpgradeScreen(true));
    }

    @Override
    public final void onBegin() {
    }
}
