package com.sg.gardavio.battle.plane;

import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.AnimationData;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.Enemy;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.particle.ParticleManager;

/**
 * Enemy character in the battle system.
 * <p>
 * Extends BasePlane with monster-specific features:
 * <ul>
 *   <li>Health bar for special monsters (baozha2 type)</li>
 *   <li>Formation membership tracking</li>
 *   <li>Type-specific stats application</li>
 * </ul>
 * <p>
 * Phase System:
 * <ul>
 *   <li>Phase 0: Standard monster (no health bar)</li>
 *   <li>Phase 1: Special monster with health bar visible</li>
 * </ul>
 *
 * @see BasePlane
 * @see Formation
 */
public class Monster extends BasePlane {

    // Callback that finishes the kill of the monster it runs on
    protected static ActorCallback dieCallback = new MonsterAttack();
    
    // Health bar for special monsters
    HealthBar healthBar = new HealthBar();
    
    // Phase: 0=standard, 1=special with health bar visible
    byte phase = 0;
    
    // Animation type name
    private String kind = "";

    // Range in seconds set by applyStats for types 8, 13 and 14; nothing reads it yet.
    private float minDelay;
    private float maxDelay;

    @Override
    public void playDeathSound() {
        // effectName must already be set, which setType does. Only boom_s gets the small sound.
        if (effectName.equals("boom_s")) {
            SoundManager.playSound("boom_s.ogg");
        } else {
            SoundManager.playSound("boom_m.ogg");
        }
    }

    @Override
    public void onDeath() {
        // Reset, effect and sound come first; die() releases the monster last.
        hitIndex = 0;
        playEffect();
        playDeathSound();
        die();
    }

    /**
     * Syncs monster state with graphics and keeps the health bar above it.
     */
    @Override
    public void update() {
        super.update();
        // These offsets must match the ones in setType.
        if (kind.startsWith("feiting")) {
            healthBar.setPosition(getX(), getY() + 85.0F);
        } else {
            healthBar.setPosition(getX(), getY() + 60.0F);
        }
    }

    /**
     * Explodes the monster with particle effects based on power value.
     */
    @Override
    public void explode() {
        if (animationNames != null) {
            int smallPow = power / 6;
            // mediumPow + 2*smallPow == power, e.g. power 60 gives 40 and 10.
            int mediumPow = power - smallPow * 2;
            spawnGems(GameState.isActChanged(), new int[]{mediumPow, smallPow});
        } else {
            spawnGems(GameState.isActChanged(), new int[]{power});
        }
    }

    /**
     * Gets the enemy animation data for this monster type.
     *
     * @return AnimationData for rendering and hit detection
     */
    public AnimationData getEnemyData() {
        return AnimationData.getEnemyAni(Enemy.getEnemy(type).getType());
    }

    /**
     * Handles the kill: explosion, drops, score and removal.
     */
    public void die() {
        // The formation hears of the kill before release removes the member.
        if (getFormation() != null) {
            getFormation().tick();
        }
        explode();
        dropGoods();
        // Mode 2 gives no milestones, hits, coins or energy.
        if (com.sg.gardavio.battle.hud.GameState.getGameMode() != 2) {
            com.sg.gardavio.data.GameState.checkKillMilestones();
            com.sg.gardavio.data.GameState.addHit();
            com.sg.gardavio.data.GameState.addCoins(getScore());
            com.sg.gardavio.data.GameState.addEnergy(getScore());
        }
        // release() runs before afterKill, so the monster is already gone when afterKill runs.
        release();
        com.sg.gardavio.battle.hud.GameState.incrementKills();
    }

    /**
     * Drops items on death (skipped in mode 2).
     */
    @Override
    public void dropGoods() {
        if (com.sg.gardavio.battle.hud.GameState.getGameMode() != 2) {
            super.dropGoods();
        }
    }

    /**
     * Configures the monster for a specific enemy type.
     * <p>
     * Sets up:
     * <ul>
     *   <li>Animation data and hit boxes</li>
     *   <li>Health points (scaled by act)</li>
     *   <li>Firing patterns</li>
     *   <li>Health bar for special monsters</li>
     * </ul>
     *
     * @param type Enemy type ID
     */
    @Override
    public void setType(int type) {
        super.setType(type);
        friendly = false;
        phase = 0;

        // owner is added on every setType; reset() clears its children.
        SceneLayers.getBackgroundLayer().addActor(owner);
        Enemy data = Enemy.getEnemy(type);
        AnimationData animData = getEnemyData();
        String baseName = animData.getName();
        String animNames = animData.getAltName();
        kind = animNames != null ? animNames : "";
        if (animNames != null) {
            // "a,b" gives animation a with particleKey b. Without a comma, particleKey is "".
            int sepIndex = animNames.indexOf(",");
            if (sepIndex >= 0) {
                particleKey = animNames.substring(sepIndex + 1);
                setAnimation(baseName, animNames.substring(0, sepIndex), particleKey);
            } else {
                particleKey = "";
                setAnimation(baseName, animNames);
            }
        }

        setHitBoxes(animData.getFrameRects());
        setEffectName(animData.getImageFile());
        setAnimationNames(animData.getTags());
        String configKey = data.getName();
        if (configKey != null) {
            initComponents(BulletConfig.getConfigs(configKey));
        }
        // Base stats are set and applyStats runs before act scaling, so subclass overrides see
        // unscaled hp.
        markHittable();
        setHp(data.getHp());
        setDropType(data.getSize());
        setPower(data.getCoin());
        setScore(data.getScore());
        acceptVisitor();
        applyStats(data);
        int currentAct = GameState.getAct();
        // Integer scaling: act 2 multiplies by 1.5 (101 becomes 151), later acts double it,
        // earlier acts keep it.
        if (currentAct == 2) {
            hp = hp * 3 / 2;
        } else if (currentAct > 2) {
            hp *= 2;
        }
        
        // Taken after scaling, so the bar starts at 100 percent.
        maxHp = hp;
        // Only baozha2 monsters get a visible health bar.
        if (effectName.equals("baozha2")) {
            phase = 1;
            healthBar.loadRegions();
            SceneLayers.getOverlayLayer().addActor(healthBar);
            if (kind.startsWith("feiting")) {
                healthBar.setPosition(getX(), getY() + 85.0F);
            } else {
                healthBar.setPosition(getX(), getY() + 60.0F);
            }
        }
    }

    /**
     * Applies type-specific stats.
     * Types 8, 13 and 14 get the range 2.0 to 4.0.
     *
     * @param data Enemy definition
     */
    public void applyStats(Enemy data) {
        int type = data.getType();
        if (type == 8 || type == 13 || type == 14) {
            setDelayRange(2.0F, 4.0F);
        }
    }

    final void setDelayRange(float min, float max) {
        minDelay = min;
        maxDelay = max;
    }

    /**
     * Takes damage and updates health bar.
     *
     * @param damage Amount of damage
     */
    @Override
    public void takeDamage(int damage) {
        super.takeDamage(damage);
        // Integer percent, which needs maxHp above 0; it is updated even when no bar is shown.
        healthBar.setPercent(hp * 100 / maxHp);
    }

    /**
     * Releases monster and removes health bar.
     *
     * @return the result of the base release
     */
    @Override
    public boolean release() {
        // Leaves the formation before the base release.
        if (getFormation() != null) {
            getFormation().removeMember(this);
        }
        SceneLayers.stopAnimations(owner);
        healthBar.remove();
        return super.release();
    }

    /**
     * Starts all components and spawns the "dijiKH1" effect.
     */
    @Override
    public final void startAllComponents() {
        super.startAllComponents();
        ParticleManager.spawnEffect("dijiKH1", owner, 0.0F, 0.0F, false);
    }

    /**
     * Resets monster for pool reuse.
     */
    @Override
    public void reset() {
        super.reset();
        // Cleared so a pooled monster is not counted in its old formation.
        setFormation((Formation) null);
        owner.clear();
    }
}
