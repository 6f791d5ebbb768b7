/*
 * Click handler that lets the base ClickListener process the click and then hands the stored group
 * to the host's onLogoEnd.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ClickToPanelListener extends ClickListener {
    final MainMenuScreen host;
    final Group group;

    ClickToPanelListener(MainMenuScreen host, Group group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        host.onLogoEnd(group);
    }
}
