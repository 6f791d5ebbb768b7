/*
 * Click handler for one level button on the stage map. If the act two past this step has been
 * reached, it makes step + 1 the current level and the difficulty. It then moves both the progress
 * and selection markers to the button's centre.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.badlogic.gdx.utils.Align;

final class StepAdvanceListener implements ActionListener {
    final StageMapScreen owner;
    final int step;
    final PopButton target;

    StepAdvanceListener(StageMapScreen stageMapScreen, int i, PopButton popButton) {
        this.owner = stageMapScreen;
        this.step = i;
        this.target = popButton;
    }

    @Override // com.sg.gardavio.game.scene.widget.ActionListener
    public final void onAction() {
        // For example, step 0 needs act 2 and selects level 1, while step 4 needs act 6 and
        // selects level 5.
        if (GameState.isActReached(this.step + 2)) {
            this.owner.currentLevel = this.step + 1;
            GameState.setDifficulty(this.owner.currentLevel);
            this.owner.progressMarker.setPosition(this.target.getX(Align.center), this.target.getY(Align.center));
            this.owner.selectMarker.setPosition(this.target.getX(Align.center), this.target.getY(Align.center));
            // Only step 4 lowers both markers 100 units from the button centre: a centre y of 400
            // puts them at 300.
            if (this.step == 4) {
                this.owner.progressMarker.setY(this.owner.progressMarker.getY() - 100.0f);
                this.owner.selectMarker.setY(this.owner.selectMarker.getY() - 100.0f);
            }
        }
    }
}
