/*
 * Same check as ClueRemoveWhenDone, but at the end of showHongbao's sequence: the badge is
 * removed, and true returned, only when the view's finished flag is set.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * 剧情全部结束后移除红包图片的回调。
 */
final class ClueRemoveWhenDoneAlt implements ActorCallback {
    final ClueView clueView;
    final PopButton badge;

    ClueRemoveWhenDoneAlt(ClueView clueView, PopButton badge) {
        this.clueView = clueView;
        this.badge = badge;
    }

    @Override
    public final boolean act(float delta, Actor target) {
        boolean done = false;
        if (clueView.finished) {
            badge.remove();
            done = true;
        }
        return done;
    }
}
