/*
 * Each frame, shows on the spin button which cost the next spin takes, checked in the same order
 * as WheelSpinListener: image 05 with at least 10 health, 07 while the tutorial is unfinished and
 * the spin is free, else 06 for the 5000-score price.
 */
package com.sg.gardavio.game.scene.widget;

import com.sg.gardavio.data.GameState;

final class WheelButtonUpdater implements FrameListener
{
  /**
   * @param aPanel  parent panel
   * @param aButton spin button
   */
  WheelButtonUpdater(final LuckyWheelPanel aPanel,
                     final PopButton aButton)
  {
    wheelPanel = aPanel;
    button = aButton;
  }

  @Override
  public final void onFrame(final float aTime)
  {
    if (GameState.getHealth() >= 10) {
      button.setRegion(wheelPanel.wheelAtlas.findRegion("05"));
      return;
    }
    if (!GameState.isTutorialDone()) {
      button.setRegion(wheelPanel.wheelAtlas.findRegion("07"));
      return;
    }
    button.setRegion(wheelPanel.wheelAtlas.findRegion("06"));
  }

  final LuckyWheelPanel wheelPanel;
  final PopButton button;
}
