/*
 * Tutorial callback that acts only on finish. It closes the map screen's guide, sets game mode 1
 * and enters a LoadingScreen for a new MainScene, whose StageStartCallback prepares the stage when
 * loading completes.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.battle.hud.GameState;

final class StageStartListener implements TeachCallback {
    final StageMapScreen owner;

    StageStartListener(StageMapScreen stageMapScreen) {
        this.owner = stageMapScreen;
    }

    @Override // com.sg.gardavio.intro.TeachCallback
    public final void onBegin() {
    }

    @Override // com.sg.gardavio.intro.TeachCallback
    public final void onFinish() {
        this.owner.guide.finish();
        GameState.setGameMode((byte) 1);
        LoadingScreen loadingScreen = new LoadingScreen(new MainScene(), new StageStartCallback(this));
        this.owner.enterScreen(loadingScreen);
    }
}
