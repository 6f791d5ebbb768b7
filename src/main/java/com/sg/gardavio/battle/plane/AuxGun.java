/*
 * Configures an auxiliary gun from a type index and a mirror flag, and keeps an optional muzzle
 * effect in step with its firing. initGun sets the type, attack power and an animation chosen by
 * upgrade level, then calls setBurst(false), which loads the "_1" bullet configs, sets component
 * offsets and starts the components. Types 0 and 1 then get a muzzle effect that start and stop
 * calls show and hide. update moves the effect with the gun each frame, and returnToPool frees it.
 */
package com.sg.gardavio.battle.plane;

import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

/**
 * 辅助枪类
 * <p>
 * 负责管理玩家飞机的辅助枪系统，提供不同类型的武器效果和动画
 */
public class AuxGun extends BasePlane {
    /**
     * 辅助枪静态动画名称数组
     */
    public static final String[] gunAnimNames = {"liaoji1", "liaoji2", "liaoji3", "liaoji4", "liaoji4", "liaoji4", "liaoji4"};
    /**
     * Indexed by type; every type except 3 gets a level suffix from 1 to 5 appended in initGun.
     */
    private static final String[] shotNames = {"gaosupao", "daodanpao", "jiguangpao", "baige", "gaosupao", "gaosupao", "gaosupao"};
    private static final int[][] emptyHitShapes = {{}, {}, {}, {}, {}};
    private boolean mirrored;
    private Effect muzzleEffect;

    public AuxGun() {
        hitBoxes = new int[1][4];
    }

    @Override
    public final void update() {
        super.update();
        if (muzzleEffect != null) {
            if (type == 0) {
                float x = getX() + 3.0F;
                // For type 0 the effect sits 3 units right of the gun, or 22 units left when
                // mirrored; type 1 sits 10 units left; other types never create one.
                muzzleEffect.setPosition(x + (mirrored ? -25 : 0), this.getY());
            } else if (type == 1) {
                this.muzzleEffect.setPosition(getX() - 10.0F, getY());
            }
        }
    }

    public final void initGun(int type, boolean mirrored) {
        setType(type);
        this.mirrored = mirrored;
        friendly = true;
        setAttackPower(GameState.getDefenseTotal());
        int level = UpgradeLevels.levels[1].getLevel();
        // Upgrade level maps to suffix as level/2+1, capped at 5: level 0 gives 1, level 4 gives
        // 3, and level 8 or more gives 5.
        int index = Math.min(5, level / 2 + 1);
        String animName = shotNames[type] + index;
        if (type == 3) {
            animName = shotNames[type];
        }

        setAnimation(gunAnimNames[type], animName);
        setBurst(false);
        setFlip(mirrored);
        if (type <= 1) {
            // Uses the hero's gun muzzle effect and stays hidden until the components start.
            muzzleEffect = ParticleManager.spawnEffect(SceneLayers.getHero().getGunMuzzleName(), SceneLayers.getBackgroundLayer(), getX(), getY(), true);
            muzzleEffect.setVisible(false);
            SceneLayers.getDustEffects().addActor(muzzleEffect);
        }
    }

    @Override
    public final void initComponents(BulletConfig[] configs) {
        super.initComponents(configs);
    }

    public final void setBurst(boolean burst) {
        int idx = type + 1;
        String configKey;
        String suffix = burst ? "_2" : "_1";
        if (idx == 2) {
            // Only type 1 picks configs by side, for example "liaojiz2_1" when not mirrored and
            // "liaojiy2_1" when mirrored.
            configKey = "liaoji" + (!mirrored ? "z" : "y") + idx + suffix;
        } else {
            configKey = "liaoji" + idx + suffix;
        }

        // Running components are stopped before the config set is replaced and started again
        // below.
        stopAllComponents();
        initComponents(BulletConfig.getConfigs(configKey));
        // Mirrored guns of types 0 and 2 shift every component 15 units left.
        if ((type == 2 || type == 0) && mirrored) {
            for (int i = 0; i < components.size; i++) {
                ((ActorAttack) components.get(i)).setOffsetX(-15.0F);
            }
        }

        for (int i = 0; i < components.size; i++) {
            if (type == 2) {
                ((ActorAttack) components.get(i)).setOffsetY(-15.0F);
            } else {
                ((ActorAttack) components.get(i)).setOffsetY(-20.0F);
            }
        }

        this.startAllComponents();

    }

    @Override
    public final void returnToPool() {
        super.returnToPool();
        if (muzzleEffect != null) {
            muzzleEffect.free();
            muzzleEffect = null;
        }

    }

    @Override
    public final void startAllComponents() {
        super.startAllComponents();
        if (muzzleEffect != null) {
            muzzleEffect.setVisible(true);
        }

    }

    @Override
    public final void stopAllComponents() {
        super.stopAllComponents();
        if (muzzleEffect != null) {
            muzzleEffect.setVisible(false);
        }

    }
}
