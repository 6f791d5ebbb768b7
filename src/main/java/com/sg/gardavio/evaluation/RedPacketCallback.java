/*
 * Claim-button handler for the popup built by StartCountingListener. It shows the getRedPacket
 * text for 2 seconds, removes the packet image and the dim background it was given, and then
 * switches to MainMenuScreen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class RedPacketCallback
implements ActionListener {
    final EvaluationScreen screen;
    final PopButton packet;
    final DimBackground dimmer;

    RedPacketCallback(EvaluationScreen evaluationScreen, PopButton popButton, DimBackground dimBackground) {
        this.screen = evaluationScreen;
        this.packet = popButton;
        this.dimmer = dimBackground;
    }

    @Override
    public final void onAction() {
        TipBanner.showTipFor(GameText.getRedPacket.getText(), 2.0f);
        this.packet.remove();
        this.dimmer.remove();
        this.screen.enterScreen(new MainMenuScreen((byte)0));
    }
}
