package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.PanelListener;

final class CardFlowListener implements PanelListener {

   final StageSelectScreen screen;

   CardFlowListener(StageSelectScreen owner) {
      this.screen = owner;
   }

   /**
    * The back button opens the main menu directly, with no loading screen.
    */
   @Override
   public final void onSure() {
      this.screen.enterScreen(new MainMenuScreen());
   }

   /**
    * The go button loads the main scene, and RetryAction resets battle state once loading ends.
    */
   @Override
   public final void onBack() {
      this.screen.enterScreen(new LoadingScreen(new MainScene(), new RetryAction(this)));
   }
}
