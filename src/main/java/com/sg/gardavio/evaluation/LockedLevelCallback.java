/*
 * Upgrade-button handler: while GameState.getLevelInAct() is below 2 it only shows the locked tip,
 * and at 2 or more it opens UpgradeScreen(true).
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class LockedLevelCallback
implements ActionListener {
    final EvaluationScreen screen;

    LockedLevelCallback(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final void onAction() {
        if (GameState.getLevelInAct() < 2) {
            TipBanner.showTip(GameText.locked.getText());
        } else {
            this.screen.enterScreen(new UpgradeScreen(true));
        }
    }
}
