/*
 * Button action for a locked feature: shows the locked text in the tip banner with a duration of
 * 2.0 and does not change screens.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.TipBanner;

final class LockedTipListener implements ActionListener {
    final MainMenuScreen host;

    LockedTipListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        TipBanner.showTipFor(GameText.locked.getText(), 2.0F);
    }
}
