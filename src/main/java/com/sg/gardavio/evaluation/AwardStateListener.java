/*
 * Each frame, redraws the award panel from its state field: state 0 shows region 01, the centre
 * button and the typed number in white; state 1 shows region 02, hides the centre button and shows
 * the findno text in red.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class AwardStateListener implements FrameListener {
    final AwardPanel panel;
    final PopButton icon;
    final PopButton badge;

    AwardStateListener(AwardPanel panel, PopButton icon, PopButton badge) {
        this.panel = panel;
        this.icon = icon;
        this.badge = badge;
    }

    @Override
    public final void onFrame(float delta) {
        // Any other state value matches no case and leaves the widgets as they were last set.
        switch (panel.state) {
            case 0:
                icon.setRegion(panel.atlas.findRegion("01"));
                badge.setVisible(true);
                panel.statusLabel.setColor(Color.WHITE);
                panel.statusLabel.setText(panel.phoneNumber);
                break;
            case 1:
                icon.setRegion(panel.atlas.findRegion("02"));
                badge.setVisible(false);
                panel.statusLabel.setColor(Color.RED);
                panel.statusLabel.setText(GameText.findno.getText());
        }
    }
}
