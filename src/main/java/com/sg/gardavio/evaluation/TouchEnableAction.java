/*
 * Per-frame action that RoleSelectScreen adds while the UI layer ignores touches. It adds each
 * frame's delta to elapsed and returns false until elapsed passes 1 s. On the next call it
 * re-enables UI touches and returns true, which ends the action. If achievement 0 is missing at
 * that point, it also opens a teaching dialog on the top layer aimed at a copy of the go button.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachDialog;

final class TouchEnableAction
implements ActorCallback {
    float elapsed;
    final RoleSelectScreen screen;

    TouchEnableAction(RoleSelectScreen roleSelectScreen) {
        this.screen = roleSelectScreen;
    }

    @Override
    public final boolean act(float n, Actor actor) {
        // The check runs before the delta is added, so the trigger lags by one call. For example,
        // with 0.4 s frames elapsed reaches 1.2 after three calls, and the fourth call acts.
        if (this.elapsed > 1.0f) {
            Layer.ui.getGroup().setTouchable(Touchable.enabled);
            if (!GameState.hasAchievement(0)) {
                TeachDialog teachDialog = new TeachDialog();
                teachDialog.open(0, 1);
                // This copy uses the same region and anchor as RoleSelectScreen's go button, so
                // the tutorial pointer lands on that button's position.
                PopButton popButton = new PopButton(this.screen.loadAtlas("tools").findRegion("19"));
                popButton.setAnchoredPosition(480.0f, GameApplication.getDesignHeight(), 4);
                teachDialog.sayDefault(GameText.teach_JIDE_1.getText(), new TeachDialogListener(this.screen, popButton, teachDialog));
                StageManager.addActorToGroup(Layer.top, teachDialog);
            }
            return true;
        }
        this.elapsed += n;
        return false;
    }
}
