/*
 * Click handler that closes a popup the same way as DismissCallback, removing the group and dim
 * background and calling SupplyDialog.releaseDialog, but it ends with the supplied Tickable's
 * update instead of ShopConfig.onPurchaseFailed.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.lifecycle.Tickable;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class DismissRunCallback
implements ActionListener {
    final Group group;
    final DimBackground dimmer;
    final Tickable callback;

    DismissRunCallback(Group group, DimBackground dimBackground, Tickable tickable) {
        this.group = group;
        this.dimmer = dimBackground;
        this.callback = tickable;
    }

    @Override
    public final void onAction() {
        this.group.remove();
        this.dimmer.remove();
        SupplyDialog.releaseDialog();
        // The Tickable runs last, after the popup is already off the stage.
        this.callback.update();
    }
}
