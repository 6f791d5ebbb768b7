/*
 * Next-button handler that picks the following screen from the battle-hud GameState. Game mode 1
 * goes to StageMapScreen whatever finalStageWon holds. Otherwise a set finalStageWon goes to
 * FinishCgScreen, and anything else goes back to RoleSelectScreen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class NextScreenCallback
implements ActionListener {
    final EvaluationScreen screen;

    NextScreenCallback(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final void onAction() {
        if (GameState.getGameMode() == 1) {
            this.screen.enterScreen(new StageMapScreen());
        } else if (GameState.finalStageWon) {
            this.screen.enterScreen(new FinishCgScreen());
        } else {
            this.screen.enterScreen(new RoleSelectScreen());
        }
    }
}
