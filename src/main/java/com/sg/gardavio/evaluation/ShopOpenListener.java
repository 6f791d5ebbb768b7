/*
 * Button action that adds a newly created shop panel to the UI layer, one new panel for each
 * press.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.ShopPanel;

final class ShopOpenListener implements ActionListener {
    final MainMenuScreen host;

    ShopOpenListener(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onAction() {
        MainMenuScreen.addToUiLayer(new ShopPanel());
    }
}
