/*
 * Close action for NoticePanel's piece 02. It records in GameState that the notice was closed,
 * then removes the panel's dimmer and the panel itself.
 */
package com.sg.gardavio.game.scene.widget;

import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;

final class NoticeCloseListener implements ActionListener {
    final NoticePanel panel;
    final DimBackground dialog;

    NoticeCloseListener(NoticePanel noticePanel, DimBackground dimBackground) {
        this.panel = noticePanel;
        this.dialog = dimBackground;
    }

    @Override // com.sg.gardavio.game.scene.widget.ActionListener
    public final void onAction() {
        GameState.setNoticeClosed(true);
        this.dialog.remove();
        this.panel.remove();
    }
}
