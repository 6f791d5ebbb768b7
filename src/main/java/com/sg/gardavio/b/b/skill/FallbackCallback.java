/*
 * Callback set alongside dialog 3 when the hero is lost. onStart revives the hero, reapplies its
 * power level and unlocks achievement 32. onStop reloads save slot 0 and enters the evaluation
 * screen with -1, but only while SupplyDialog.finished is false.
 */
package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.SupplyDialog;

final class FallbackCallback implements Lifecycle {
    final BaseSkill owner;

    FallbackCallback(BaseSkill skill) {
        owner = skill;
    }

    @Override
    public final void onStart() {
        SceneLayers.getHero().reborn();
        SceneLayers.getHero().applyPowerLevel();
        Achievement.unlock(32);
    }

    @Override
    public final void onStop() {
        if (!SupplyDialog.finished) {
            SaveManager.loadSlot(0);
            BattleHud.screen.enterScreen(new EvaluationScreen(-1));
        }
    }
}
