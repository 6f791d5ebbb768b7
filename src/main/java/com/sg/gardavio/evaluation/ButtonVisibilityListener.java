/*
 * Frame listener that shows the screen's end and bonus buttons once a card has been picked, and
 * keeps both hidden before that.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class ButtonVisibilityListener implements FrameListener {
   final EvaluationScreen2 screen;
   final PopButton front;
   final PopButton back;

   ButtonVisibilityListener(EvaluationScreen2 screen, PopButton front, PopButton back) {
      this.screen = screen;
      this.front = front;
      this.back = back;
   }

   @Override
   public void onFrame(float dt) {
      // Checked on each onFrame call, so both buttons appear as soon as a normal pick or the
      // tutorial sets answered.
      if(this.screen.answered) {
         this.front.setVisible(true);
         this.back.setVisible(true);
      } else {
         this.front.setVisible(false);
         this.back.setVisible(false);
      }

   }
}
