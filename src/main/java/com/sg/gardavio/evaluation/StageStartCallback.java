/*
 * Completion hook that StageStartListener hands to the LoadingScreen. Once loading is done, it
 * prepares the stage state first and then loads the battle HUD's UI packs.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;

final class StageStartCallback implements OnDoneListener {
    final StageStartListener owner;

    StageStartCallback(StageStartListener stageStartListener) {
        this.owner = stageStartListener;
    }

    @Override // com.sg.gardavio.evaluation.OnDoneListener
    public final void onDone() {
        GameState.prepareStage();
        BattleHud.loadUiPacks();
    }
}
