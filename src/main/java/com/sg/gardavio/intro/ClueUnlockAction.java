/*
 * Clears the view's inputLocked flag after showClue's shrink-and-move step, so ClueView.act
 * resumes updating children and counting toward touch.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

/**
 * 解锁线索视图的回调动作，允许面板继续更新。
 */
final class ClueUnlockAction implements ActorCallback {
    final ClueView clueView;

    ClueUnlockAction(ClueView clueView) {
        this.clueView = clueView;
    }

    @Override
    public final boolean act(float delta, Actor target) {
        clueView.inputLocked = false;
        return true;
    }
}
