/*
 * Handles the retry button built by UiHelper.showConfirmDialog: each click removes the whole
 * dialog group first, then runs the caller's callback once.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.lifecycle.Tickable;
import com.sg.gardavio.game.scene.widget.ActionListener;

// 取消按钮监听器
final class CancelListener implements ActionListener {
    final Group panel;
    final Tickable callback;
    CancelListener(Group p, Tickable c) { this.panel = p; this.callback = c; }

    @Override
    public void onAction() {
        panel.remove();
        callback.update();
    }
}
