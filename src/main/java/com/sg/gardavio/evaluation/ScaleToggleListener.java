/*
 * Toggles a group open or closed with a 0.2-second bounce scale animation, choosing the direction
 * from the current x scale.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class ScaleToggleListener implements ActionListener {
    final MainMenuScreen host;
    final Group group;

    ScaleToggleListener(MainMenuScreen host, Group group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public final void onAction() {
        // A scale of 0 or below grows to 1 and anything above 0 shrinks, so a press halfway
        // through opening, at scale 0.5, closes it again.
        if (group.getScaleX() <= 0.0F)
            group.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.bounceIn));
        else
            group.addAction(Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.bounceOut));
    }
}
