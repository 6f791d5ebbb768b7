/*
 * Tutorial callback that, on finish, closes the dialog held by the owner's parent and then moves
 * that parent's menu to the upgrade screen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class ResumeListener implements TeachCallback {
    final EvaRegionCallback owner;

    ResumeListener(EvaRegionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        owner.parent.dialog.finish();
        owner.parent.menu.enterScreen(new UpgradeScreen(false));
    }

    @Override
    public final void onBegin() {
    }
}
