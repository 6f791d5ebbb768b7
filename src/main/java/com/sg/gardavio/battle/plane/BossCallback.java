package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.evaluation.SupplyDialog;

/**
 * Callback for boss health bar animation during spawn.
 * <p>
 * Animates health bar filling in two phases:
 * <ol>
 *   <li>First half: Cap value fills</li>
 *   <li>Second half: Fill value fills</li>
 * </ol>
 * <p>
 * After animation, may open the supply dialog.
 */
final class BossCallback implements ActorCallback {
    /**
     * Bar UI is read through this boss, so its setType must have run first.
     */
    final Boss boss;
    float elapsed;
    final float duration;

    /**
     * Creates a boss callback.
     *
     * @param boss Boss instance to animate
     */
    BossCallback(Boss boss) {
        this.boss = boss;
        duration = 2.0F;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        boolean done = false;
        
        // Make UI visible after short delay
        if (elapsed >= 0.1F) {
            boss.hpBar.setVisible(true);
            boss.icon.setVisible(true);
        }
        
        elapsed = elapsed + delta;
        
        // First half: fill cap value
        if (elapsed < duration / 2.0F) {
            // First 1.0 of 2.0: the cap goes from 0 to 100, e.g. elapsed 0.5 gives 50.
            boss.hpBar.setCapValue((int) (elapsed * 100.0F / (duration / 2.0F)));
            boss.hpBar.setFillValue(0);
        } else if (Boss.isSpecialPhase()) {
            // Second half: fill fill value (in special phase)
            boss.hpBar.setFillValue((int) ((elapsed - duration / 2.0F) * 100.0F / (duration / 2.0F)));
        } else {
            boss.hpBar.setFillValue(0);
        }
        
        // Animation complete
        if (elapsed >= duration) {
            elapsed = 0.0F;
            
            // The dialog opens only in the special phase, mode 0, level 10 or later. The dim stays
            // until BossDoneListener clears it.
            if (Boss.isSpecialPhase() && com.sg.gardavio.battle.hud.GameState.getGameMode() == 0 && com.sg.gardavio.data.GameState.getLevelInAct() >= 10) {
                SceneLayers.setDimmed(true);
                SupplyDialog.open(5);
                ShopConfig.setCallback(new BossDoneListener(this));
            }
            done = true;
        }
        return done;
    }
}
