/*
 * Handles the exit button built by UiHelper.showConfirmDialog. It removes the dialog group,
 * switches the given screen to a new MainMenuScreen, and then loads save slot 0, in that order.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.game.scene.widget.ActionListener;

// 退出确认按钮监听器
final class ExitConfirmListener implements  ActionListener {
    final Group panel;
    final GameScreen callback;
    ExitConfirmListener(Group p, GameScreen c) { this.panel = p; this.callback = c; }

    @Override
    public void onAction() {
        panel.remove();
        callback.enterScreen(new MainMenuScreen());
        SaveManager.loadSlot(0);
    }
}
