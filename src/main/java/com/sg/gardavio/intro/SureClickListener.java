/*
 * Handles OptionPanel's confirm button; reads the panel's listener at click time and calls onBack.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.game.scene.widget.ActionListener;

// 确认按钮监听器
final class SureClickListener implements ActionListener {
    final OptionPanel owner;
    SureClickListener(OptionPanel p) { this.owner = p; }

    @Override
    public void onAction() {
        owner.listener.onBack();
    }
}
