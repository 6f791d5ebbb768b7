/*
 * Final tutorial step, which performs a normal pick of card 0 for the player. It sets answered,
 * places the highlight on slot 0, awards card 0's amount, flips card 0, and schedules the other
 * cards to flip after 0.8 s. Then it finishes the dialog.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachCallback;
import com.badlogic.gdx.utils.Align;

final class TeachingFinishCallback implements TeachCallback {
   final TeachingCallback listener;

   TeachingFinishCallback(TeachingCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onBegin() {
   }

   @Override
   public void onFinish() {
      // Set first, so CardClickListener ignores later normal picks and ButtonVisibilityListener
      // shows the buttons.
      this.listener.screen.answered = true;
      // x 110 and baseY + 5 are slot 0 under CardClickListener's highlight formula.
      this.listener.screen.highlight.setPosition(110.0F, this.listener.screen.baseY + 5.0F, Align.center);
      EvaluationScreen2.addToUiLayer(this.listener.screen.cards[0]);
      EvaluationScreen2.addToUiLayer(this.listener.screen.highlight);
      GameState.addScore(this.listener.screen.cards[0].amount);
      // Both names refer to card 0, so the position swap below leaves it in place.
      EvaluationCard picked = this.listener.screen.cards[0];
      EvaluationCard first = this.listener.screen.cards[0];
      float posX = picked.getX();
      float posY = picked.getY();
      picked.setPosition(first.getX(), first.getY());
      first.setPosition(posX, posY);
      this.listener.screen.cards[0].flip();
      this.listener.screen.highlight.addAction(Actions.sequence(Actions.delay(0.5F), Actions.visible(true)));
      this.listener.screen.cards[0].showIcon();
      SequenceAction flipSequence = Actions.sequence();
      flipSequence.addAction(Actions.delay(0.8F));
      flipSequence.addAction(ActionFactory.create(new AutoFlipAction(this.listener.screen)));
      this.listener.screen.cards[0].addAction(flipSequence);
      this.listener.dialog.finish();
   }
}
