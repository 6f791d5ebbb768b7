package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.battle.BattleState;
import com.sg.gardavio.game.scene.widget.ActionListener;

/**
 * Handler for the next button. Mode 1 goes to the stage map before the CG flag is checked.
 */
final class NextScreenCallback
implements ActionListener {
    final EvaluationScreen screen;

    NextScreenCallback(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final void onAction() {
        if (BattleState.getMode() == 1) {
            this.screen.enterScreen(new StageMapScreen());
        } else if (BattleState.cgUnlocked) {
            this.screen.enterScreen(new FinishCgScreen());
        } else {
            this.screen.enterScreen(new RoleSelectScreen());
        }
    }
}
