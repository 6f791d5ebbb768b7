/*
 * Handles OptionPanel's support button: each click opens SupplyDialog with 6, whatever the panel's
 * state.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.ActionListener;

//支援按钮监听器
final class MenuClickListener implements ActionListener {
    final OptionPanel owner;
    MenuClickListener(OptionPanel p) { this.owner = p; }

    @Override
    public void onAction() {
        SupplyDialog.open(6);
    }
}
