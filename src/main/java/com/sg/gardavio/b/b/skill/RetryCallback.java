/*
 * Free-prompt callback from BaseSkill. update revives the hero, reapplies its power level, unlocks
 * achievement 32 and marks the intro as played, so BaseSkill's free-prompt check no longer
 * matches.
 */
package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.lifecycle.Tickable;

final class RetryCallback implements Tickable {
    final BaseSkill owner;

    RetryCallback(BaseSkill skill) {
        owner = skill;
    }

    @Override
    public final void update() {
        SceneLayers.getHero().reborn();
        SceneLayers.getHero().applyPowerLevel();
        Achievement.unlock(32);
        GameState.markIntroPlayed();
    }
}
