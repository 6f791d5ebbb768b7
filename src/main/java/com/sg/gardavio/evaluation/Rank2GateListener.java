/*
 * Button action gated on progress: once act 2 is reached it opens the upgrade screen with false,
 * otherwise it shows the rank2 text in the tip banner for 2.0.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.TipBanner;

final class Rank2GateListener implements ActionListener {
    final MainMenuScreen host;

    Rank2GateListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        if (GameState.isActReached(2))
            host.enterScreen(new UpgradeScreen(false));
        else
            TipBanner.showTipFor(GameText.rank2.getText(), 2.0F);
    }
}
