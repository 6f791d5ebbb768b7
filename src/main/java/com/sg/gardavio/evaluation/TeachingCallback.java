/*
 * First step of the screen's tutorial. onBegin sets the dialog's voice sound, and onFinish
 * highlights card 0 and passes control to TeachingFinishCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class TeachingCallback implements TeachCallback {
   final EvaluationScreen2 screen;
   final TeachDialog dialog;

   TeachingCallback(EvaluationScreen2 owner, TeachDialog dialog) {
      this.screen = owner;
      this.dialog = dialog;
   }

   @Override
   public void onBegin() {
      this.dialog.setVoiceSound("fanpaijiao.ogg");
   }

   @Override
   public void onFinish() {
      this.dialog.highlightActor(this.screen.cards[0], false, new TeachingFinishCallback(this));
   }
}
