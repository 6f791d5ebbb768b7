package com.sg.gardavio.intro;

import com.sg.gardavio.game.scene.widget.ActionListener;

//返回按钮监听器
final class BackClickListener implements ActionListener {
    final OptionPanel owner;
    BackClickListener(OptionPanel p) { this.owner = p; }

    @Override
    public void onAction() {
        // Reads listener at click time, so a replaced listener receives the event.
        // Every PanelListener puts "leave" in onSure.
        owner.listener.onSure();
    }
}
