/*
 * Achievement-button handler; each click enters a new AchievementScreen through the owning
 * EvaluationScreen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class OpenResultCallback
implements ActionListener {
    final EvaluationScreen screen;

    OpenResultCallback(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final void onAction() {
        this.screen.enterScreen(new AchievementScreen());
    }
}
