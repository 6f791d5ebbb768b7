/*
 * Tutorial callback that acts only when a teach step finishes. It builds and initializes a
 * LuckyWheelPanel and adds it to the UI layer, removes the stage map group if there is one, then
 * closes the teach dialog.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.game.scene.widget.LuckyWheelPanel;

final class StageExitListener implements TeachCallback {
    final StageMapScreen owner;
    final TeachDialog dialog;

    StageExitListener(StageMapScreen stageMapScreen, TeachDialog teachDialog) {
        this.owner = stageMapScreen;
        this.dialog = teachDialog;
    }

    @Override // com.sg.gardavio.intro.TeachCallback
    public final void onBegin() {
    }

    @Override // com.sg.gardavio.intro.TeachCallback
    public final void onFinish() {
        LuckyWheelPanel luckyWheelPanel = new LuckyWheelPanel();
        luckyWheelPanel.initialize();
        StageMapScreen.addToUiLayer(luckyWheelPanel);
        // The null check lets this run whether or not the map group was ever built.
        if (this.owner.mapGroup != null) {
            this.owner.mapGroup.remove();
        }
        this.dialog.finish();
    }
}
