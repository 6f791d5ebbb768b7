/*
 * Runs at the end of the start animation's action sequence. Unless achievement 23 is held, it
 * shows teaching group 23 on the ui layer. Returning true lets the sequence move on after one
 * call.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachGroup;

final class UnlockTimerListener implements ActorCallback {
    final BattleHud owner;

    UnlockTimerListener(BattleHud owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        if (!GameState.hasAchievement(23)) {
            TeachGroup teachGroup = new TeachGroup(23);
            teachGroup.show();
            StageManager.addActorToGroup(Layer.ui, teachGroup);
        }

        return true;
    }
}
