/*
 * Lifecycle callback that StageEventHandler registers after opening the supply dialog. Whether
 * onStart or onStop fires, it sets game mode 1 and makes the stage map screen enter a new
 * RoleSelectScreen. This is the same transition as StageEventHandler's chest-opened branch.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.battle.hud.GameState;

final class DialogCallback implements Lifecycle {
    final StageEventHandler owner;

    DialogCallback(StageEventHandler stageEventHandler) {
        this.owner = stageEventHandler;
    }

    @Override // com.sg.gardavio.audio.Lifecycle
    public final void onStart() {
        GameState.setGameMode((byte) 1);
        // owner.owner is the StageMapScreen, reached through the handler that created this
        // callback.
        this.owner.owner.enterScreen(new RoleSelectScreen());
    }

    @Override // com.sg.gardavio.audio.Lifecycle
    public final void onStop() {
        GameState.setGameMode((byte) 1);
        this.owner.owner.enterScreen(new RoleSelectScreen());
    }
}
