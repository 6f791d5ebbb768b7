/*
 * Final step of the packet animation from StartCountingListener. It makes the hidden claim button
 * and caption visible, so they appear only after the packet has scaled in and the half-second
 * pause has passed; it returns true right away.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.game.scene.widget.PopButton;

final class ShowAfterFadeListener
implements ActorCallback {
    final EvaluationScreen screen;
    final PopButton claimButton;
    final PopButton caption;

    ShowAfterFadeListener(EvaluationScreen screen, PopButton claimButton, PopButton caption) {
        this.screen = screen;
        this.claimButton = claimButton;
        this.caption = caption;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        this.claimButton.setVisible(true);
        this.caption.setVisible(true);
        return true;
    }
}
