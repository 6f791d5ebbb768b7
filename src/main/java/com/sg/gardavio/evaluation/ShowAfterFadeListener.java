package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * Reveals the red-packet button ("23") and its caption ("22") once the packet's scale-in and pause
 * have finished.
 */
final class ShowAfterFadeListener
implements ActorCallback {
    final EvaluationScreen screen;
    final PopButton firstImage;
    final PopButton secondImage;

    ShowAfterFadeListener(EvaluationScreen evaluationScreen, PopButton popButton, PopButton popButton2) {
        this.screen = evaluationScreen;
        this.firstImage = popButton;
        this.secondImage = popButton2;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        this.firstImage.setVisible(true);
        this.secondImage.setVisible(true);
        return true;
    }
}
