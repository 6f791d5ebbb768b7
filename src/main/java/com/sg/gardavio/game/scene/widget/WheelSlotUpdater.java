/*
 * Each frame, shows the ball slot at its index only while the index is below
 * GameState.getComboCapped(); with a capped combo of 3, slots 0 to 2 show and slots 3 to 6 hide.
 */
package com.sg.gardavio.game.scene.widget;

import com.sg.gardavio.data.GameState;

final class WheelSlotUpdater implements FrameListener
{
  /**
   * @param aPanel parent panel
   * @param aLoc   slot location
   * @param aBtn   slot button
   */
  WheelSlotUpdater(final LuckyWheelPanel aPanel, final int aLoc,
                   final PopButton aBtn)
  {
    wheelPanel = aPanel;
    index = aLoc;
    slot = aBtn;
  }

  @Override
  public final void onFrame(final float aTime)
  {
    if (index < GameState.getComboCapped()) {
      slot.setVisible(true);
    } else {
      slot.setVisible(false);
    }
  }

  final LuckyWheelPanel wheelPanel;
  final PopButton slot;
  final int index;
}
