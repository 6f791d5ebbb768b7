/*
 * Registered with ShopConfig when the VIP card is tapped without purchase 17. Its onStart flips
 * that card, marks it revealed and applies its reward.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Lifecycle;

final class CardRevealCallback implements Lifecycle {
   final CardClickListener listener;

   CardRevealCallback(CardClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void onStart() {
      this.listener.screen.cards[this.listener.index].flip();
      this.listener.screen.cardRevealed = true;
      this.listener.screen.cards[this.listener.index].applyReward();
   }

   @Override
   public void onStop() {
   }
}
