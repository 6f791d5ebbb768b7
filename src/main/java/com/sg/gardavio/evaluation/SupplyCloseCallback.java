/*
 * Handles the confirm button of a dialog built by SupplyDialog.open. It removes the dialog group
 * and its dim background, passes the offer index to ShopConfig.purchase, and drops the shared
 * atlas reference.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class SupplyCloseCallback implements ActionListener {
    final Group group;
    final DimBackground background;
    final int index;

    SupplyCloseCallback(Group group, DimBackground background, int index) {
        this.group = group;
        this.background = background;
        this.index = index;
    }

    @Override
    public final void onAction() {
        // This is cleared before the purchase call, so SupplyDialog.open accepts a new request
        // from this point on.
        SupplyDialog.inProgress = false;
        this.group.remove();
        this.background.remove();
        ShopConfig.purchase(this.index);
        SupplyDialog.supplyAtlas = null;
        // Offer 17 can start a voice clip when it opens, so confirming it stops all sounds after
        // the purchase.
        if(this.index == 17) {
            SoundManager.stopAllSounds();
        }

    }
}
