/*
 * Handles the spin button: onAction charges for a spin, and startSpin sets the wheel going toward
 * a chosen slot. The choice goes from a pick of 0 to 7, through slotOrder to a slot, then to
 * ballChange through resultSteps and to targetAngle as slot times 45 plus 25. LuckyWheelPanel.act
 * spins to that angle, and WheelStopListener applies ballChange. Setting canSpin false here blocks
 * further spins and closing until the wheel stops.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.math.MathUtils;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;

final class WheelSpinListener implements ActionListener
{
  /**
   * @param aPanel parent panel
   */
  WheelSpinListener(final LuckyWheelPanel aPanel)
  {
    wheelPanel = aPanel;
  }

  @Override
  public final void onAction()
  {
    // Ignored while a spin is under way.
    if (wheelPanel.canSpin) {
      // With at least 10 health, the spin is paid through setHealth.
      if (GameState.getHealth() >= 10) {
        GameState.setHealth(GameState.getHealth() - 10);
      } else {
        // Below 10 health, once the tutorial is done, a spin costs 5000 score, and a true result
        // from checkScoreAndWarn cancels it without charge. Before that, the spin is free and
        // marks the tutorial done.
        if (GameState.isTutorialDone()) {
          if (GameState.checkScoreAndWarn(5000)) {
            return;
          }
          GameState.subtractScore(5000);
        }
        GameState.markTutorialDone();
      }
      startSpin();
    }
  }

  /**
   * The spin itself, after payment; LuckyWheelPanel.startGuidedSpin runs it for the guided spin.
   */
  final void startSpin()
  {
      wheelPanel.canSpin = false;
      wheelPanel.spinning = true;
      // Speed restarts at 40 so each spin accelerates the same way before the eased stop.
      wheelPanel.spinSpeed = 40;

      // 随机生成停止点
      int random;
      // Reputation 1 always picks 6 (+2 balls) and reputation 2 picks 2 (-1). Beyond that the
      // capped combo decides. At 5 or more it picks 1 to 3 (-2 to 0). At 4 it picks 0 (-3) with a
      // 1 in 21 chance, else 1 to 6. At 3 it picks 4 to 7 (0 to +3), and at 2 or less it picks 5
      // to 7 (+1 to +3).
      if (GameState.getReputation() != 0) {
        random =
            GameState.getReputation() == 1 ? 6 : GameState
                .getReputation() == 2 ? 2 : GameState.getComboCapped() >
                                                    6 ?
                                            MathUtils.random(1, 3) :
                                            GameState.getComboCapped() > 5 ?
                                            MathUtils.random(1, 3) : GameState
                                                .getComboCapped() > 4 ?
                                                                      MathUtils
                                                                          .random(
                                                                              1, 3) :
                                                                      GameState
                                                                          .getComboCapped() >
                                                                      3 ?
                                                                      MathUtils
                                                                          .random(
                                                                              20)
                                                                      <= 0 ?
                                                                      0 :
                                                                      MathUtils.random(1, 6) :
                                                                      GameState
                                                                          .getComboCapped() <=
                                                                      2 ?
                                                                      MathUtils
                                                                          .random(5,
                                                                              7) :
                                                                      GameState
                                                                          .getComboCapped() <=
                                                                      3 ?
                                                                      MathUtils.random(
                                                                          4,
                                                                          7) :
                                                                      MathUtils.random(
                                                                          0,
                                                                          7);
      } else {
        random = 7;
      }

      // 将随机结果映射到转盘格子
      final int newPos = wheelPanel.slotOrder[random];
      // addReputation runs after the pick, so the pick uses the reputation from before this spin.
      GameState.addReputation();
      // Reputation 0 gives pick 7, then slot 4, so ballChange is +3 and targetAngle is 4 * 45 + 25
      // = 205.
      wheelPanel.ballChange = wheelPanel.resultSteps[newPos];
      wheelPanel.targetAngle = newPos * 45 + 25;
      SoundManager.playSound("zhuanpan.ogg");
  }

  final LuckyWheelPanel wheelPanel;
}
