/*
 * Completion callback that CardFlowListener gives to LoadingScreen; onDone calls
 * GameState.prepareStage, then BattleHud.loadUiPacks.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;

final class RetryAction implements OnDoneListener {

   final CardFlowListener listener;

   RetryAction(CardFlowListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onDone() {
      GameState.prepareStage();
      BattleHud.loadUiPacks();
   }
}
