/*
 * Runs after the one-second delay queued by UpgradeTeachStart: the guide says the second upgrade
 * tip, with UpgradeTeachFinish as the next step.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.data.GameText;

final class UpgradeTeachListener implements ActorCallback {
    final UpgradeScreen screen;

    UpgradeTeachListener(UpgradeScreen upgradeScreen) {
        screen = upgradeScreen;
    }

    @Override
    public boolean act(float delta, Actor actor) {
        screen.guideView.say(GameText.teach_upg_2.getText(), 4, new UpgradeTeachFinish(this));
        return true;
    }
}
