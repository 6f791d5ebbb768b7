/*
 * Tap handler that say installs on the whole dialog. It removes that message's group, hides the
 * shade and calls onFinish, then stops all sounds.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * 教学对话框的点击关闭监听器，移除气泡与暗层并回调。
 */
final class TeachDismissListener extends ClickListener {
    final TeachDialog dialog;
    final Group group;
    final TeachCallback callback;

    TeachDismissListener(TeachDialog dialog, Group group, TeachCallback callback) {
        this.dialog = dialog;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        group.remove();
        dialog.shade.setVisible(false);
        callback.onFinish();
        // This runs after onFinish, so any sound the callback starts is stopped too, along with a
        // voice from say that is still playing.
        SoundManager.stopAllSounds();
        super.clicked(event, x, y);
    }
}
