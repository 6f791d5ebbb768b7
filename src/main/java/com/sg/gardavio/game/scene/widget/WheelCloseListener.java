package com.sg.gardavio.game.scene.widget;

import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.StageMapScreen;
import com.sg.gardavio.evaluation.StageSelectScreen;

/**
 * Closes the wheel panel and restores the main music.
 */
final class WheelCloseListener implements ActionListener
{
  /**
   * @param aPanel parent panel
   */
  WheelCloseListener(final LuckyWheelPanel aPanel)
  {
    wheelPanel = aPanel;
  }

  @Override
  public final void onAction()
  {
    // 防止重复操作
    if (wheelPanel.canSpin) {
      wheelPanel.backdrop.remove();
      SoundManager.selectMusic("bgm.ogg");
      SoundManager.resumeMusic();
      wheelPanel.remove();
      // Only the first close, before achievement 29 is set, opens stage selection and sets
      // battle mode 0 (story); later closes only remove the panel.
      if (!GameState.hasAchievement(29)) {
        StageMapScreen.instance
            .enterScreen(new StageSelectScreen());
        GameState.setAchievement(29, true);
        com.sg.gardavio.battle.hud.GameState.setGameMode((byte) 0);
        SaveManager.saveSlot(0);
      }
    }
  }

  final LuckyWheelPanel wheelPanel;
}
