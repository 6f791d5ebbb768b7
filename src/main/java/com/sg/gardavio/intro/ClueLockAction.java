/*
 * Sets the view's inputLocked flag so ClueView.act skips its update and touch timer; showClue
 * queues it just before the clue image shrinks away.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

/**
 * 锁定线索视图的回调动作，锁定期间面板暂停更新。
 */
final class ClueLockAction implements ActorCallback {
    final ClueView clueView;

    ClueLockAction(ClueView clueView) {
        this.clueView = clueView;
    }

    @Override
    public final boolean act(float delta, Actor target) {
        clueView.inputLocked = true;
        return true;
    }
}
