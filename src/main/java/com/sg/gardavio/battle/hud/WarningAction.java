/*
 * Callback that update queues on the hero 1 s after a boss spawns: it may announce the boss, then
 * brings the hero back into play.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.battle.plane.Boss;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.particle.ParticleManager;

final class WarningAction implements ActorCallback {

    final GameState owner;

    WarningAction(GameState e) {
        owner = e;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        // The warning runs except on stage 1 while fewer than three bosses are counted; in mode 0
        // it plays a particle effect and a sound 0.2 s later.
        if (Boss.bossCount >= 3 | GameState.stage != 1) {
            if (GameState.gameMode == 0) {
                // On stage 12 the status event waits for more than six bosses; its id is level * 3
                // - 2, so level 4 gives 10, between the intro's 9 and the finish's 11.
                if (GameState.stage != 12 || Boss.bossCount > 6) {
                    BattleHud.getInstance().fireStatusEvent(
                            com.sg.gardavio.data.GameState.getLevelInAct() * 3 - 2);
                }

                Group layer = SceneLayers.getEffectLayer();
                GameApplication.getHalfDesignWidth();
                ParticleManager.spawnEffect("jinggao", layer, 240,
                        GameApplication.getHalfDesignHeight(), false);
                SceneLayers.getHero().addAction(UiHelper.soundAfterDelay(
                        0.2F, "warning.ogg"));
            }
        }
        // The hero, held inactive since the boss spawned, fights again once the warning is out.
        SceneLayers.getHero().setActive(true);
        SceneLayers.getHero().startAllComponents();

        return true;
    }
}
