/*
 * Refreshes a menu label's about text on every frame from the distribution-channel flags in
 * ShopConfig and the host screen's dxVersion flag.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.FrameListener;

final class AboutTextListener implements FrameListener {
    final MainMenuScreen host;
    final Label label;

    AboutTextListener(MainMenuScreen host, Label label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public final void onFrame(float delta) {
        // the about text depends on the distribution channel
        if (ShopConfig.partnerChannel) {
            // The partner check runs first, so it wins even when storeChannel is also set; there,
            // a false dxVersion gives aboutbddk and a true one gives about.
            label.setText(!host.dxVersion ? GameText.aboutbddk.getText() : GameText.about.getText());
        } else if (ShopConfig.storeChannel) {
            label.setText(GameText.aboutXm.getText());
        } else {
            label.setText(!host.dxVersion && ShopConfig.carrierChannel ? GameText.aboutDx.getText() : GameText.about.getText());
        }
    }
}
