/*
 * Every frame, aligns the button to the given actor through alignTo and tints the actor gray, so a
 * colour set on the actor elsewhere is overwritten by the next frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class FadeOutActorListener implements FrameListener {
    final MainMenuScreen host;
    final PopButton target;
    final Actor actor;

    FadeOutActorListener(MainMenuScreen host, PopButton target, Actor actor) {
        this.host = host;
        this.target = target;
        this.actor = actor;
    }

    @Override
    public final void onFrame(float delta) {
        target.alignTo(actor, 4, 0.0F);
        actor.setColor(Color.GRAY);
    }
}
