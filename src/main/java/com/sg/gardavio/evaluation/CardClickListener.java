/*
 * Click handler for one card on the evaluation screen. A tap on the VIP card reveals it once:
 * directly when ShopConfig reports 17 purchased, otherwise through supply dialog 17 and a
 * CardRevealCallback. A tap on any other card, before an answer, awards card 0's amount, swaps
 * positions with card 0, flips card 0, and schedules the rest to flip 0.8 s later.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;

final class CardClickListener extends ClickListener {
   final EvaluationScreen2 screen;
   final int index;

   CardClickListener(EvaluationScreen2 owner, int index) {
      this.screen = owner;
      this.index = index;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Recorded before any branch, so it changes even when the tap is then ignored.
      this.screen.selectedIndex = this.index;
      if(this.screen.cards[this.index].vip) {
         if(!this.screen.cardRevealed) {
            if(ShopConfig.isPurchased(17)) {
               this.screen.cards[this.index].flip();
               SoundManager.playSound("fanpai.ogg");
               this.screen.cards[this.index].applyReward();
               this.screen.cardRevealed = true;
            } else {
               SupplyDialog.open(17);
               ShopConfig.setCallback(new CardRevealCallback(this));
            }
         }
      } else if(!this.screen.answered) {
         // The award is always card 0's amount, whichever card was tapped; card 0 then moves to
         // the tapped spot, so the tapped card appears to hold it.
         GameState.addScore(this.screen.cards[0].amount);
         // swap the picked card with the first one, then reveal the first card
         EvaluationCard picked = this.screen.cards[this.index];
         EvaluationCard first = this.screen.cards[0];
         float posX = picked.getX();
         float posY = picked.getY();
         picked.setPosition(first.getX(), first.getY());
         first.setPosition(posX, posY);
         this.screen.cards[0].flip();
         this.screen.highlight.addAction(Actions.sequence(Actions.delay(0.5F), Actions.visible(true)));
         this.screen.cards[0].showIcon();
         SequenceAction flipSequence = Actions.sequence();
         flipSequence.addAction(Actions.delay(0.8F));
         flipSequence.addAction(ActionFactory.create(new AutoFlipAction(this.screen)));
         this.screen.cards[0].addAction(flipSequence);
         // Moves the highlight to the tapped slot's centre using the layout formula. For index 4:
         // x = 1*130+110 = 240, y = baseY + 200 + 5.
         posX = this.index % 3 * 130 + 110;
         posY = this.screen.baseY + this.index / 3 * 200 + 5.0F;
         this.screen.highlight.setPosition(posX, posY, Align.center);
         this.screen.answered = true;
      }
   }
}
