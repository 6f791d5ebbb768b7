/*
 * Handles the second button of offer 3: it removes that dialog, disposes the shared effect
 * skeleton and opens offer 5 in its place.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class SupplyNextCallback implements ActionListener {
    final Group group;
    final DimBackground background;

    SupplyNextCallback(Group group, DimBackground background) {
        this.group = group;
        this.background = background;
    }

    @Override
    public final void onAction() {
        this.group.remove();
        this.background.remove();
        SupplyDialog.supplyAtlas = null;
        if(SupplyDialog.effect != null) {
            SupplyDialog.effect.dispose();
            SupplyDialog.effect = null;
        }

        // This must be cleared before open(5), whose guard would otherwise ignore the call.
        // finished is set afterwards because open resets it to false when it builds a dialog.
        SupplyDialog.inProgress = false;
        SupplyDialog.open(5);
        SupplyDialog.finished = true;
    }
}
