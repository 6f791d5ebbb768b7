/*
 * Clears the view's inputLocked flag so ClueView.act updates again; showHongbao queues it after
 * the badge has grown and held for 1.5 s.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

/**
 * 红包图片放大停留后解除锁定的回调。
 */
final class ClueInputReleaser implements ActorCallback {
    final ClueView clueView;

    ClueInputReleaser(ClueView clueView) {
        this.clueView = clueView;
    }

    @Override
    public final boolean act(float delta, Actor target) {
        clueView.inputLocked = false;
        return true;
    }
}
