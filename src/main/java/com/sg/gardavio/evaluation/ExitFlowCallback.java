/*
 * Teach callback whose onFinish loads MainScene behind a LoadingScreen with a ReturnHomeAction,
 * re-enables touch on the UI layer, and finishes the flow's steps.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.intro.TeachCallback;

final class ExitFlowCallback implements TeachCallback {

   final StageIntroFlowCallback flow;

   ExitFlowCallback(StageIntroFlowCallback flow) {
      this.flow = flow;
   }

   @Override
   public final void onBegin() {
   }

   @Override
   public final void onFinish() {
      this.flow.screen.enterScreen(new LoadingScreen(new MainScene(), new ReturnHomeAction(this)));
      Layer.ui.getGroup().setTouchable(Touchable.enabled);
      this.flow.steps.finish();
   }
}
