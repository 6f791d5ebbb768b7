/*
 * Loading-done hook from the end of the teaching chain that prepares the stage, then loads the
 * battle HUD UI packs.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;

final class StageDismissCallback implements OnDoneListener {
    final StageTeachFinalCallback parent;
    StageDismissCallback(StageTeachFinalCallback parent){this.parent=parent;}
    @Override public final void onDone() {
        GameState.prepareStage();

        BattleHud.loadUiPacks();
    }

}
