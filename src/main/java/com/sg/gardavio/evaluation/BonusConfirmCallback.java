/*
 * Lifecycle callback that BonusPromptListener registers with ShopConfig; onStart marks the reward
 * claimed and applies the rewards of cards 1 through 4.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Lifecycle;

final class BonusConfirmCallback implements Lifecycle {
   final BonusPromptListener listener;

   BonusConfirmCallback(BonusPromptListener listener) {
      this.listener = listener;
   }

   @Override
   public void onStart() {
      // Set before the rewards are applied, so a later press of the bonus button no longer opens
      // the dialog.
      this.listener.screen.rewardClaimed = true;

      for(int i = 0; i < this.listener.screen.slots.length; ++i) {
         if(i != 0 && i != 5) {
            this.listener.screen.cards[i].applyReward();
         }
      }

   }

   @Override
   public void onStop() {
   }
}
