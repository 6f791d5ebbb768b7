/*
 * Last tutorial callback: it re-enables touch on the whole ui layer group, finishes the guide and
 * leaves the screen.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.intro.TeachCallback;

final class UpgradeTeachEnd implements TeachCallback {
    final UpgradeTeachFinish teachFinish;

    UpgradeTeachEnd(UpgradeTeachFinish upgradeTeachFinish) {
        teachFinish = upgradeTeachFinish;
    }

    @Override
    public void onFinish() {
        // Touch is restored before the screen changes, so the ui layer responds again once the
        // tutorial is over.
        Layer.ui.getGroup().setTouchable(Touchable.enabled);
        teachFinish.teachListener.screen.guideView.finish();
        // From the results it returns to EvaluationScreen(true), otherwise to RoleSelectScreen.
        if (!teachFinish.teachListener.screen.fromResults) {
            teachFinish.teachListener.screen.enterScreen(new RoleSelectScreen());
        } else {
            teachFinish.teachListener.screen.enterScreen(new EvaluationScreen(true));
        }
    }

    @Override
    public void onBegin() {
    }
}
