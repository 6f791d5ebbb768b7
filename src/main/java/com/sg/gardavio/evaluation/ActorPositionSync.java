/*
 * Keeps an effect anchored on a button by copying the button's centre coordinates to the effect on
 * every frame, so it follows the button as it moves.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.badlogic.gdx.utils.Align;

final class ActorPositionSync implements FrameListener {
    final MainMenuScreen host;
    final Effect sprite;
    final PopButton target;

    ActorPositionSync(MainMenuScreen host, Effect sprite, PopButton target) {
        this.host = host;
        this.sprite = sprite;
        this.target = target;
    }

    @Override
    public final void onFrame(float delta) {
        // The centre is read fresh each frame, so a button at x=100 and 40 wide puts the effect at
        // x=120.
        sprite.setPosition(target.getX(Align.center), target.getY(Align.center));
    }
}
