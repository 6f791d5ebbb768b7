/*
 * Runs when the guide finishes pointing at the tutorial upgrade button. It waits one second on the
 * guide's own action queue, then runs UpgradeTeachListener to continue the tutorial.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.intro.TeachCallback;

final class UpgradeTeachStart implements TeachCallback {
    final UpgradeScreen screen;

    UpgradeTeachStart(UpgradeScreen upgradeScreen) {
        screen = upgradeScreen;
    }

    @Override
    public void onFinish() {
        screen.guideView.addAction(Actions.sequence(Actions.delay(1.0f), ActionFactory.create(new UpgradeTeachListener(screen))));
    }

    @Override
    public void onBegin() {
    }
}
