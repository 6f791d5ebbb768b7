/*
 * Callback set alongside dialog 5 when the hero is lost. onStart revives the hero, reapplies its
 * power level, unlocks achievement 32 and clears SupplyDialog.confirmed. onStop reloads save slot
 * 0 and enters the evaluation screen with -1, but only when confirmed is false.
 */
package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.SupplyDialog;

final class ContinueCallback implements Lifecycle {
    final BaseSkill owner;

    ContinueCallback(BaseSkill skill) {
        owner = skill;
    }

    @Override
    public final void onStart() {
        SceneLayers.getHero().reborn();
        SceneLayers.getHero().applyPowerLevel();
        Achievement.unlock(32);
        SupplyDialog.confirmed = false;
    }

    @Override
    public final void onStop() {
        if (!SupplyDialog.confirmed) {
            SaveManager.loadSlot(0);
            BattleHud.screen.enterScreen(new EvaluationScreen(-1));
        }
    }
}
