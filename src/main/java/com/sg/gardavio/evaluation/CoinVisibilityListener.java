package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.game.scene.widget.FrameListener;

final class CoinVisibilityListener implements FrameListener {
    final MainMenuScreen host;
    final Actor actor;

    CoinVisibilityListener(MainMenuScreen host, Actor actor) {
        this.host = host;
        this.actor = actor;
    }

    @Override
    public final void onFrame(float delta) {
        // Checked each frame. The actor is visible only while an unlocked achievement waits for
        // its reward.
        if (Achievement.countUnlocked() > 0)
            actor.setVisible(true);
        else
            actor.setVisible(false);
    }
}
