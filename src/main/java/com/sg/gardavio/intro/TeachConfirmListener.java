/*
 * Click handler attached by highlightActor. It plays the confirm sound, removes the hint circle,
 * hides the shade, removes the target when asked to, then calls the callback if one was given.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * 高亮目标被点击时的监听器：移除提示圈，按需移除目标，并回调。
 */
final class TeachConfirmListener extends ClickListener {
    final TeachDialog dialog;
    final boolean hideTarget;
    final Actor target;
    final Actor arrow;
    final TeachCallback callback;

    TeachConfirmListener(TeachDialog dialog, boolean hideTarget, Actor target, Actor arrow, TeachCallback callback) {
        this.dialog = dialog;
        this.hideTarget = hideTarget;
        this.target = target;
        this.arrow = arrow;
        this.callback = callback;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        SoundManager.playSound("sure.ogg");
        // With hideTarget false, the target stays a child of the dialog and keeps this listener,
        // so later clicks repeat the sound and the callback.
        if (hideTarget) {
            target.setVisible(false);
            target.remove();
            target.clear();
        }
        arrow.setVisible(false);
        arrow.remove();
        dialog.shade.setVisible(false);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
