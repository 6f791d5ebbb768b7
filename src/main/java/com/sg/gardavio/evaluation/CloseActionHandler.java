/*
 * When the action fires, claims the reward held by an achievement panel's data and hides that
 * panel's claim effect.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class CloseActionHandler implements ActionListener {

    final AchievementItem panel;
    final AchievementScreen closeTarget;

    CloseActionHandler(AchievementItem item, AchievementScreen screen) {
        this.panel = item;
        this.closeTarget = screen;
    }

    @Override
    public final void onAction() {
        panel.data.claimReward();
        panel.claimEffect.setVisible(false);
    }
}
