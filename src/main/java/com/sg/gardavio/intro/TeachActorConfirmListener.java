/*
 * Click handler attached by pointAtWithOffset. It removes the target and its hint circle, plays
 * the confirm sound, hides the shade and calls the callback if one was given.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * 带偏移提示圈的目标被点击时的监听器：移除目标与提示圈并回调。
 */
final class TeachActorConfirmListener extends ClickListener {
    final TeachDialog dialog;
    final Actor actor;
    final Actor arrow;
    final TeachCallback callback;

    TeachActorConfirmListener(TeachDialog dialog, Actor actor, Actor arrow, TeachCallback callback) {
        this.dialog = dialog;
        this.actor = actor;
        this.arrow = arrow;
        this.callback = callback;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        actor.remove();
        arrow.remove();
        SoundManager.playSound("sure.ogg");
        dialog.shade.setVisible(false);
        // Clearing the target drops its actions and listeners, this one included, so a later click
        // cannot fire the callback again.
        actor.clear();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
