/*
 * Moves an effect to a button's centre on every frame, so the effect tracks the button whenever it
 * is repositioned.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.badlogic.gdx.utils.Align;

final class CenterSyncTimer implements FrameListener {
    final MainMenuScreen host;
    final Effect sprite;
    final PopButton target;

    CenterSyncTimer(MainMenuScreen host, Effect sprite, PopButton target) {
        this.host = host;
        this.sprite = sprite;
        this.target = target;
    }

    @Override
    public final void onFrame(float delta) {
        // getX(Align.center) adds half the width, so a button at x=50 and 60 wide places the
        // effect at x=80.
        sprite.setPosition(target.getX(Align.center), target.getY(Align.center));
    }
}
