/*
 * Action listener that removes the owner's mapGroup, then creates and initializes a
 * LuckyWheelPanel. mapGroup must be non-null when the action fires, because it is removed without
 * a check.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.LuckyWheelPanel;

final class StageRetryListener implements ActionListener {
    final StageMapScreen owner;

    StageRetryListener(StageMapScreen stageMapScreen) {
        this.owner = stageMapScreen;
    }

    @Override // com.sg.gardavio.game.scene.widget.ActionListener
    public final void onAction() {
        this.owner.mapGroup.remove();
        LuckyWheelPanel luckyWheelPanel = new LuckyWheelPanel();
        luckyWheelPanel.initialize();
    }
}
