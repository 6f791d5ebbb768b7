/*
 * Completion hook that StageEntryTask passes to LoadingScreen. When loading ends it prepares the
 * stage, then loads the battle HUD UI packs.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;

final class StageCloseCallback implements OnDoneListener {
    final StageEntryTask owner;
    StageCloseCallback(StageEntryTask owner){this.owner=owner;}
    @Override public final void onDone() {
        GameState.prepareStage();
        BattleHud.loadUiPacks();
    }

}
