/*
 * Frame listener that reloads the card's icon region from its current kind and sets the counter to
 * its current amount, so later changes appear.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.FrameListener;

final class CardIconUpdater implements FrameListener {
   final EvaluationCard card;

   CardIconUpdater(EvaluationCard owner) {
      this.card = owner;
   }

   @Override
   public void onFrame(float dt) {
      this.card.icon.setRegion(this.card.screen.atlas.findRegion(this.card.iconNames[this.card.kind]));
      this.card.counter.setValue(this.card.amount);
   }
}
