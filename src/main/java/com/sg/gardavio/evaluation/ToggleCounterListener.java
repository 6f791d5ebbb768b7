/*
 * Top-button action on the award panel that flips the panel between its two states.
 */
package com.sg.gardavio.evaluation;

final class ToggleCounterListener implements com.sg.gardavio.game.scene.widget.ActionListener {
    final AwardPanel panel;

    ToggleCounterListener(AwardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAction() {
        // switch between the two panel states
        panel.state++;
        // The modulo keeps state at 0 or 1 when it starts there: 0 becomes 1, and 1 becomes 2 and
        // then 0.
        panel.state = panel.state % 2;
    }
}
