/*
 * Timed action that StageSelectScreen adds while teaching is pending. It sums frame deltas, and
 * once more than 2.5 seconds have passed it opens whichever teaching dialogs are still due and
 * returns true.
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

final class StageIntroTimer implements ActorCallback {
    final StageSelectScreen screen;
    float elapsed;
    StageIntroTimer(StageSelectScreen screen){this.screen=screen;}
    @Override public final boolean act(float delta, Actor actor) {
        // The check runs before delta is added. With a steady delta of 0.5, the sum reaches 2.5
        // after five calls, is not above it on the sixth, and the body runs on the seventh.
        if(elapsed > 2.5f)
        {
            if(!GameState.hasAchievement(2))
            {
                TeachDialog steps = new TeachDialog();
                steps.open(2, 1);

                PopButton image = new PopButton(screen.loadAtlas("tools").findRegion("19"));
                image.setAnchoredPosition(480,GameApplication.getDesignHeight(), 4);

                steps.sayDefault(GameText.teach_STORY_1.getText(), new StageIntroFlowCallback(screen, image, steps));
                StageManager.addActorToGroup(Layer.top,steps);
            }

            if(GameState.getLevelInAct() == 2 && !GameState.hasAchievement(22))
            {
                if(GameState.hasAchievement(2) && !GameState.hasAchievement(22))
                {
                    TeachDialog steps = new TeachDialog();
                    steps.open(22, 4);

                    steps.sayDefault(GameText.teach_STORY_2.getText(), new StageTeachCallback(screen, steps));
                    StageManager.addActorToGroup(Layer.top,steps);
                }
            }
            else
            {
                // UI touch, which StageSelectScreen turns off, comes back here only when the outer
                // check fails. On the dialog path, StageTeachCallback.onFinish turns it back on.
                Layer.ui.getGroup().setTouchable(Touchable.enabled);
            }
            return true;
        }
        elapsed += delta;
        return false;
    }

}
