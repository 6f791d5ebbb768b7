/*
 * Progress gate for act 3: a reached act opens event selection, otherwise the rank3 text appears
 * in the tip banner for 2.0.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.TipBanner;

final class RankGateListener implements ActionListener {
    final MainMenuScreen host;

    RankGateListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        if (GameState.isActReached(3))
            host.enterScreen(new EventSelectScreen());
        else
            TipBanner.showTipFor(GameText.rank3.getText(), 2.0F);
    }
}
