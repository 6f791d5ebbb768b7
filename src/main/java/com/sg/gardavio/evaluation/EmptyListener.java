/*
 * Action listener that does nothing; ShowPanelListener installs it on its button so later clicks
 * trigger nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class EmptyListener implements ActionListener {
    final ShowPanelListener parent;

    EmptyListener(ShowPanelListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
    }
}
