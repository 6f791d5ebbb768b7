/*
 * Shows a button only while ShopConfig reports item 7 as not purchased; since this runs every
 * frame, the button is hidden by the next frame after the purchase is recorded.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class HideOnFlagListener implements FrameListener {
    final MainMenuScreen host;
    final PopButton target;

    HideOnFlagListener(MainMenuScreen host, PopButton target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onFrame(float delta) {
        if (!ShopConfig.isPurchased(7))
            target.setVisible(true);
        else
            target.setVisible(false);
    }
}
