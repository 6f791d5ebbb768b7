/*
 * Click handler that closes a popup: it removes the given group and its dim background, calls
 * SupplyDialog.releaseDialog, and then calls ShopConfig.onPurchaseFailed.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class DismissCallback
implements ActionListener {
    final Group group;
    final DimBackground dimmer;

    DismissCallback(Group group, DimBackground dimBackground) {
        this.group = group;
        this.dimmer = dimBackground;
    }

    @Override
    public final void onAction() {
        this.group.remove();
        this.dimmer.remove();
        SupplyDialog.releaseDialog();
        ShopConfig.onPurchaseFailed();
    }
}
