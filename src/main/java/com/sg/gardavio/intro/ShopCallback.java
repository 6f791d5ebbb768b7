package com.sg.gardavio.intro;

import com.sg.gardavio.audio.SoundManager;

final class ShopCallback implements PanelListener {
    final ShopPanel panel;

    ShopCallback(ShopPanel panel) {
        this.panel = panel;
    }

    /**
     * The back button hides and removes the panel and restores bgm.ogg. onBack does nothing.
     */
    @Override
    public final void onSure() {
        this.panel.setVisible(false);
        SoundManager.selectMusic("bgm.ogg");
        SoundManager.resumeMusic();
        this.panel.remove();
    }

    @Override
    public final void onBack() {
    }
}
