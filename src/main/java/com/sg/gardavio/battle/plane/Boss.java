/*
 * Runs a boss enemy whose hit points drive a HUD progress bar and, in special-phase games, a
 * one-time switch into a second phase at half health. setType registers the boss as the current
 * one, takes its numeric id from its type name, fills its own effect layer with two standing
 * effects, builds a hidden bar and icon, and after one second hands them to BossCallback to
 * animate. update keeps the effect layer on the boss and maps hp to the bar. isHpAtMost swaps the
 * standing effects and halts attacks once, and onDeath plays a spin, shrink and fade sequence
 * before the kill completes. release and returnToPool free the effects and take the UI off the
 * stage.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.action.aim.FadeAction;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.AnimationData;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.data.Enemy;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.game.scene.widget.ProgressBar;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

/**
 * Boss enemy with special behaviors and health bar display.
 * <p>
 * Features:
 * <ul>
 *   <li>Health bar and icon in the UI layer</li>
 *   <li>Second phase once half of its health is gone</li>
 * </ul>
 */
public class Boss extends Monster {

    /**
     * Indexed by bossId - 1 in setType, so only ids 1 to 12 have an icon, and any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] ICON_REGIONS = {
            "23", "28", "27", "26", "24", "25",
            "23", "28", "27", "26", "24", "25"
    };
    
    /**
     * The action started by playAnimation; it is removed when the next animation starts, when the
     * second phase begins, and in release.
     */
    Action currentAction;
    float hpScale;
    /**
     * Attack rects from the boss animation data; playAnimation puts them back into hitBoxes before
     * it replaces a running action.
     */
    int[][] savedAreas;
    /**
     * Zero until isHpAtMost first runs with a positive value, then maxHp / 2; update splits the
     * bar at this value.
     */
    int halfHp;
    /**
     * Only created for bosses 1 and 7 when the second phase starts; it sits in the foreground
     * layer, so setPosition moves it by hand.
     */
    Effect auraEffect;
    Effect standEffect1;
    /**
     * Hidden in phase one; its visibility is what isHpAtMost checks so the second phase starts
     * once.
     */
    Effect standEffect2;
    ProgressBar hpBar;
    PopButton icon;
    /**
     * Added to the background layer in setType and moved onto the boss in every update; release
     * frees each child.
     */
    BlendGroup effectLayer = new BlendGroup();
    /**
     * Shared by all bosses; setType counts up on levels 1 and 12 while the HUD is active, and
     * three or more turns on the special phase.
     */
    public static int bossCount;
    private int bossId = 1;

    /**
     * Checks if boss should use special phase mechanics.
     */
    static boolean isSpecialPhase() {
        // Special mode always turns it off; otherwise a third counted boss, any level other than 1
        // in the act, or any game mode other than 0 turns it on.
        return !SupplyDialog.isSpecialMode() && (bossCount >= 3 || com.sg.gardavio.data.GameState.getLevelInAct() != 1 || com.sg.gardavio.battle.hud.GameState.getGameMode() != 0);
    }

    @Override
    public final void playEffect() {
        ParticleManager.spawnEffect("baozha3", SceneLayers.getBackgroundLayer(), getX(), getY(), false);
    }

    @Override
    public final void playDeathSound() {
        SoundManager.playSound("boom_l.ogg");
    }

    @Override
    public final void onDeath() {
        // Stops projectiles and every action so nothing moves the boss during the death sequence;
        // the boss also stops being the current boss.
        SceneLayers.stopProjectiles();
        currentAction = null;
        clearActions();
        hitIndex = 0;
        playEffect();
        SoundManager.playSound("boom_l.ogg");
        com.sg.gardavio.data.GameState.setCurrentBoss((Boss) null);
        setColor(0.5F, 0.5F, 0.5F, 1.0F);
        // Spins and shrinks for 2.6, fades, then runs dieCallback (MonsterAttack), which calls
        // die(). Kill handling therefore waits for the animation.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.rotateBy(10.0F, 2.6F),
                        Actions.scaleTo(0.8F, 0.8F, 2.6F)
                ),
                FadeAction.create(Layer.sprite),
                ActionFactory.create(dieCallback),
                FinishAction.create()
        ));
        SceneLayers.fadeOutOverlay();
    }

    @Override
    public final void update() {
        super.update();
        effectLayer.setPosition(getX(), getY());
        if (!isSpecialPhase()) {
            // Plain mode shows hp against maxHp, e.g. hp 400 of 1000 gives 40.
            hpBar.setCapValue(getHp() * 100 / getMaxHp());
        } else if (getHp() > halfHp) {
            // First half of a two-phase bar, e.g. maxHp 1000, halfHp 500, hp 750 gives (250 * 100)
            // / 500 = 50; the zero guard avoids division by zero.
            int totalRange = maxHp - halfHp;
            if (totalRange == 0) {
                totalRange = 1;
            }
            hpBar.setFillValue((getHp() - halfHp) * 100 / totalRange);
        } else {
            // Second half, e.g. hp 300 with halfHp 500 gives 60; while halfHp is still 0 hp cannot
            // be above it, so the guard prevents division by zero.
            int phase2Range = halfHp;
            if (phase2Range == 0) {
                phase2Range = 1;
            }
            hpBar.setCapValue(getHp() * 100 / phase2Range);
        }
    }

    @Override
    public final void explode() {
        // Splits power into three counts for spawnGems, e.g. power 100 gives pow1 8, pow2 12, pow3
        // 100 - 24 - 24 = 52, passed as {52, 12, 8}.
        int pow1 = power / 12;
        int pow2 = power / 8;
        int pow3 = power - pow2 * 2 - pow1 * 3;
        spawnGems(com.sg.gardavio.data.GameState.isActChanged(), new int[]{pow3, pow2, pow1});
    }

    @Override
    public final AnimationData getEnemyData() {
        return AnimationData.getBossAni(Enemy.getEnemy(type).getType());
    }

    @Override
    public final void die() {
        super.die();
        SoundManager.playSound("boom_l.ogg");
    }

    @Override
    public final void dropGoods() {
        if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 1) {
            // MathUtils.random(2) returns 0 to 2 inclusive, so difficulty 3 gives 11 to 13 drops.
            int extra = com.sg.gardavio.data.GameState.getDifficulty() * 2 + 5 + MathUtils.random(2);
            for (int i = 0; i < extra; i++) {
                spawnGoods(13);
            }
        } else {
            // In other modes only level 2 of an act up to 1 drops five.
            if (com.sg.gardavio.data.GameState.getLevelInAct() == 2 && com.sg.gardavio.data.GameState.getAct() <= 1) {
                for (int i = 0; i < 5; i++) {
                    spawnGoods(13);
                }
            }
        }
    }

    @Override
    public final void setType(int type) {
        super.setType(type);
        currentAction = null;
        com.sg.gardavio.data.GameState.setCurrentBoss(this);
        // Requires the type name to hold an integer after its fourth character, or parseInt throws
        // NumberFormatException.
        bossId = Integer.parseInt(getTypeName().substring(4));
        hpScale = 20.0F;
        savedAreas = getEnemyData().getAttackRects();
        SceneLayers.getBackgroundLayer().addActor(effectLayer);
        // Reset for pool reuse; isHpAtMost sets it again on the first call with a positive value.
        halfHp = 0;
        if (BattleHud.getInstance().isActive() && com.sg.gardavio.data.GameState.getLevelInAct() == 1) {
            bossCount++;
        }
        if (BattleHud.getInstance().isActive() && com.sg.gardavio.data.GameState.getLevelInAct() == 12) {
            bossCount++;
        }
        // Standing effects go into effectLayer so they follow the boss; stand1 shows in phase one.
        standEffect1 = ParticleManager.spawnEffect("boss" + bossId + "_stand1", effectLayer, getX(), getY(), true);
        standEffect2 = ParticleManager.spawnEffect("boss" + bossId + "_stand2", effectLayer, getX(), getY(), true);
        effectLayer.addActor(standEffect1);
        effectLayer.addActor(standEffect2);
        standEffect2.setVisible(false);
        standEffect1.setVisible(true);
        // A new bar per setType; returnToPool removes it from the UI layer again.
        hpBar = new ProgressBar();
        TextureAtlas uiAtlas = AssetLoader.loadAtlas("ui/play.pack");
        hpBar.setRegions(uiAtlas.findRegion("20"), uiAtlas.findRegion("21"), uiAtlas.findRegion("22"));
        hpBar.setPosition(260.0F, 90.0F);
        // Starts empty and hidden; BossCallback shows it after 0.1 seconds and fills it over two.
        hpBar.setFillValue(0);
        hpBar.setCapValue(0);
        hpBar.resetOffsetX();
        hpBar.resetOffsetY();
        StageManager.addActorToGroup(Layer.ui, hpBar);
        hpBar.setVisible(false);
        uiAtlas = AssetLoader.loadAtlas("ui/play.pack");
        icon = new PopButton(uiAtlas.findRegion(ICON_REGIONS[bossId - 1]));
        // Icon is centred 150 units left of the bar at the same height.
        icon.setPosition(hpBar.getX() - 150.0F, hpBar.getY(), Align.center);
        StageManager.addActorToGroup(Layer.ui, icon);
        icon.setVisible(false);
        // After one second BossCallback runs each frame until its two-second fill ends, then may
        // open the supply dialog.
        addAction(Actions.sequence(
                Actions.delay(1.0F),
                ActionFactory.create(new BossCallback(this))
        ));
    }

    @Override
    public final void applyStats(Enemy enemy) {
    }

    @Override
    public final boolean isHpAtMost(int value) {
        int act = com.sg.gardavio.data.GameState.getAct();
        if (act == 2) {
            value = value * 3 / 2;
        } else if (act > 2) {
            value *= 2;
        }
        // A non-positive scaled value returns false and leaves halfHp as it is.
        if (value > 0) {
            halfHp = maxHp / 2;
            // The scaled value only decides whether this check runs. The test itself is against
            // half of maxHp. The second phase starts once; standEffect2 shows from then on.
            boolean result = super.isHpAtMost(halfHp);
            if (result && !standEffect2.isVisible()) {
                BlendGroup dustGroup = SceneLayers.getDustEffects();
                Group fgLayer = SceneLayers.getForegroundLayer();
                // Bosses 1 and 7 keep their first effect in the foreground layer as auraEffect;
                // the others put it in the dust effects group.
                if (bossId == 1 || bossId == 7) {
                    auraEffect = ParticleManager.spawnEffect("boss" + bossId + "ef01", fgLayer, getX(), getY(), false);
                    fgLayer.addActor(auraEffect);
                } else {
                    ParticleManager.spawnEffect("boss" + bossId + "ef01", dustGroup, getX(), getY(), false);
                }
                ParticleManager.spawnEffect("boss" + bossId + "ef02", dustGroup, getX(), getY(), false);
                ParticleManager.spawnEffect("boss" + bossId + "ef03", dustGroup, getX(), getY(), false);
                ParticleManager.spawnEffect("boss" + bossId + "ef04", dustGroup, getX(), getY(), false);
                SoundManager.playSound("boom_m.ogg");
                spawnGoods(1);
                standEffect1.setVisible(false);
                standEffect2.setVisible(true);
                // Cancels the running animation and stops components and projectiles, so phase-one
                // attacks do not carry over.
                if (currentAction != null) {
                    removeAction(currentAction);
                    currentAction = null;
                }
                stopAllComponents();
                SceneLayers.stopProjectiles();
            }
            return result;
        }
        return false;
    }

    /**
     * Hit boxes are restored only when an animation was running, because the running one may have
     * changed them.
     */
    public final void playAnimation(String name) {
        if (currentAction != null) {
            hitBoxes = savedAreas;
            removeAction(currentAction);
        }
        stopAllComponents();
        currentAction = DataLoader.getAction(name);
        addAction(currentAction);
    }

    @Override
    public final void takeDamage(int damage) {
        for (int threshold = 1; threshold <= 5; threshold++) {
            // Thresholds are k/7 of maxHp for k from 1 to 5, e.g. maxHp 700 gives 100 to 500; the
            // loop stops at the first threshold above the current hp.
            int hpThreshold = maxHp * threshold / 7;
            if (hp < hpThreshold) {
                break;
            }
            if (hp >= hpThreshold && hp - damage < hpThreshold) {
                MathUtils.random(-50, 50);
                MathUtils.random(-50, 50);
            }
        }
        super.takeDamage(damage);
    }

    @Override
    public final boolean release() {
        if (currentAction != null) {
            removeAction(currentAction);
            currentAction = null;
        }
        SnapshotArray effects = effectLayer.getChildren();
        // Walks backwards so indices stay valid if freeing an effect detaches it from effectLayer.
        for (int i = effects.size - 1; i >= 0; i--) {
            Effect effect = (Effect) effects.get(i);
            effect.free();
        }
        // The layer is removed before the Monster release, which takes off the health bar and
        // formation membership.
        effectLayer.remove();
        return super.release();
    }

    @Override
    public final void returnToPool() {
        super.returnToPool();
        // Null checks are needed because auraEffect exists only after a second phase for bosses 1
        // and 7.
        if (auraEffect != null) {
            auraEffect.free();
            auraEffect = null;
        }
        if (standEffect1 != null) {
            standEffect1.free();
            standEffect1 = null;
        }
        if (standEffect2 != null) {
            standEffect2.free();
            standEffect2 = null;
        }
        hpBar.releaseRegions();
        icon.remove();
        hpBar.remove();
    }

    @Override
    public void setPosition(float x, float y) {
        // The aura sits outside effectLayer, so it is the only effect moved here.
        super.setPosition(x, y);
        if (auraEffect != null) {
            auraEffect.setPosition(getX(), getY());
        }
    }
}
