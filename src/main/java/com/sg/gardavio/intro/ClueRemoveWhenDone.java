/*
 * Final step of showClue's sequence: it removes the clue image and returns true only once the
 * view's finished flag is set, and returns false until then.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * 线索 PopButton 的条件移除回调。
 */
final class ClueRemoveWhenDone implements ActorCallback {
    final ClueView clueView;
    final PopButton badge;

    ClueRemoveWhenDone(ClueView clueView, PopButton badge) {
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
