/*
 * Completion callback that ExitFlowCallback gives to LoadingScreen; onDone runs the same two steps
 * as RetryAction, GameState.prepareStage and then BattleHud.loadUiPacks.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;

final class ReturnHomeAction implements OnDoneListener {

   final ExitFlowCallback callback;

   ReturnHomeAction(ExitFlowCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onDone() {
      GameState.prepareStage();
      BattleHud.loadUiPacks();
   }
}
