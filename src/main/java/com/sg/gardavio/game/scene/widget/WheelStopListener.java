/*
 * Runs when the wheel's eased stop tween ends. It re-enables spinning, clamps and applies the
 * spin's ball change with one burst per slot gained or lost, and saves slot 0. During the
 * tutorial, it also has the reward board speak its line.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.evaluation.SupplyDialog;

final class WheelStopListener implements ActorCallback
{
  /**
   * @param aPanel parent panel
   */
  WheelStopListener(final LuckyWheelPanel aPanel)
  {
    wheelPanel = aPanel;
  }

  @Override
  public final boolean act( final float aTime,
                                                final Actor aActor)
  {
    wheelPanel.canSpin = true;
    // At a capped combo of 5, a result of -2 or -1 also opens SupplyDialog with 20.
    if (GameState.getComboCapped() == 5 &&
        (wheelPanel.ballChange == -2 ||
         wheelPanel.ballChange == -1)) {
      SupplyDialog.open(20);
    }
    // Gains that would reach 7 are dropped entirely: combo 5 with +2 or combo 4 with +3 gives no
    // change.
    if (GameState.getComboCapped() + wheelPanel.ballChange >= 7) {
      wheelPanel.ballChange = 0;
    }
    if (wheelPanel.ballChange > 0) {
      // Bursts go on the slots being filled: combo 2 with +3 bursts at slots 2, 3 and 4, at x 168,
      // 217 and 266.
      for (int i = GameState.getComboCapped(); i < GameState
          .getComboCapped() +
                                                  wheelPanel.ballChange; i++) {
        ParticleManager
            .spawnEffect("xingyunzuqiu3",wheelPanel,
                                     70 + i * 49, 360f, false);
      }
      SoundManager.playSound("jiaqiu.ogg");
    } else {
      // Losses burst from the top slot down: combo 3 with -2 hits slots 2 and 1, and a change of 0
      // runs no loop and plays no sound.
      for (int i = GameState.getComboCapped() - 1; i >= GameState
          .getComboCapped() +
                                                        wheelPanel.ballChange;
           i--) {
        ParticleManager
            .spawnEffect("xingyunzuqiu3",wheelPanel,
                                     70 + i * 49, 360f, false);
      }
      if (wheelPanel.ballChange != 0) {
        SoundManager.playSound("jianqiu.ogg");
      }
    }
    GameState.addLifeBonus(wheelPanel.ballChange);
    SaveManager.saveSlot(0);
    if (wheelPanel.rewardBoard != null) {
      wheelPanel.rewardBoard
          .sayDefault(GameText.teach_LUCK_1.getText(),
                      new ClosePanelCallback(this));
    }
    return true;
  }

  final LuckyWheelPanel wheelPanel;
}
