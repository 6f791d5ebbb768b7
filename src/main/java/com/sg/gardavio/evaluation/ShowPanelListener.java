/*
 * On its finish callback, re-enables touch on the UI layer, prepares the tip banner, adds and
 * shows the host's root group, and then makes the triggering button inert by swapping its click
 * action for EmptyListener.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TipBanner;

final class ShowPanelListener implements OnFinishListener {
    final MainMenuScreen host;
    final PopButton target;

    ShowPanelListener(MainMenuScreen host, PopButton target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        Layer.ui.getGroup().setTouchable(Touchable.enabled);
        TipBanner.initGroup();
        MainMenuScreen.addToUiLayer(host.root);
        host.root.setVisible(true);
        target.setClickListener(new EmptyListener(this));
    }
}
