/*
 * Last step of the evaluation sequence: it starts at most one tutorial dialog and then re-enables
 * touch on the UI layer. A victory without achievement 20 starts tutorial 20. Otherwise a missing
 * achievement 8 starts tutorial 8, and achievement 8 with a level past 2 starts tutorial 9.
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
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.game.scene.widget.PopButton;

final class ResumeTouchListener
implements ActorCallback {
    final EvaluationScreen screen;

    ResumeTouchListener(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        TeachDialog teachDialog = new TeachDialog();
        boolean tutorial20Done = GameState.hasAchievement(20);
        if (this.screen.victory && !tutorial20Done) {
            teachDialog.open(20, 1);
            // The pointer target is a fresh copy of the next button, with region "01", x 480 and
            // anchor 4, at the bar's height. Finishing it hands over to TeachFinishCallback.
            PopButton popButton = new PopButton(this.screen.atlas.findRegion("01"));
            popButton.setAnchoredPosition(480.0f, GameApplication.getDesignHeight(), 4);
            teachDialog.pointAt(popButton, new TeachFinishCallback(this.screen, teachDialog));
            StageManager.addActorToGroup(Layer.top, teachDialog);
        } else {
            boolean tutorial8Done = GameState.hasAchievement(8);
            // The two checks are exclusive, since one needs achievement 8 and the other its
            // absence; if neither holds, the dialog is created but never added to a layer.
            if (tutorial8Done && GameState.getLevelInAct() > 2) {
                teachDialog.open(9, 3);
                teachDialog.sayDefault(GameText.teach_eva_2.getText(), new TeachStepTwoCallback(this.screen, teachDialog));
                StageManager.addActorToGroup(Layer.top, teachDialog);
            }
            if (!tutorial8Done) {
                teachDialog.open(8, 1);
                teachDialog.sayDefault(GameText.teach_eva_1.getText(), new TeachStepOneCallback(this.screen, teachDialog));
                StageManager.addActorToGroup(Layer.top, teachDialog);
            }
        }
        // Runs in every branch, undoing the touch disable set in EvaluationScreen.onCreate.
        Layer.ui.getGroup().setTouchable(Touchable.enabled);
        return true;
    }
}
