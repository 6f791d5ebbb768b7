/*
 * Close-button action for the award panel; hiding the panel also hides its dimmer through
 * AwardPanel.setVisible.
 */
package com.sg.gardavio.evaluation;

final class HidePanelListener implements com.sg.gardavio.game.scene.widget.ActionListener {
    final AwardPanel panel;

    HidePanelListener(AwardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAction() {
        panel.setVisible(false);
    }
}
