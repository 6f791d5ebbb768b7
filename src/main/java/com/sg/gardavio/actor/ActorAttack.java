/*
 * Drives one weapon mount of a CombatActor, holding its offset from the owner, its BulletConfig
 * and an optional effect name. startAction asks the spec for an AttackAction and adds it to the
 * owner. fire spawns a projectile of the spec's bullet type at the owner-transformed offset, gives
 * it this shot's heading and speed, and adds it to the bullet layer. A laser projectile is kept
 * and reused across fire calls until stopAction releases it.
 */
package com.sg.gardavio.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.sg.gardavio.action.aim.AttackAction;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.b.b.skill.BaseSkill;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.b.b.skill.SkillType;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GeometryUtils;
import com.sg.gardavio.data.ObjectPool;
import com.sg.gardavio.particle.ParticleManager;

public class ActorAttack implements Poolable {
    /**
     * Pool shared by all mounts; create takes from it and free returns to it.
     */
    static ObjectPool pool = ObjectPool.getPool(ActorAttack.class, 150, false);
    protected CombatActor owner;
    protected float offsetX;
    protected float offsetY;
    /**
     * Last projectile fired; a laser one is reused by later fire calls, while other types are
     * replaced each shot.
     */
    protected BaseSkill projectile;
    protected String effectName;
    protected AttackAction action;
    protected BulletConfig spec;
    /**
     * Seconds left before updateEffect may spawn again; zero means the next call spawns.
     */
    protected float cooldown;

    public static ActorAttack create() {
        return (ActorAttack) pool.obtain();
    }

    public final CombatActor getActor() {
        return owner;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final void moveBy(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public final void setActor(CombatActor actor) {
        owner = actor;
    }

    public final void setSpec(BulletConfig config) {
        spec = config;
    }

    public final void setEffectName(String name) {
        effectName = name;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }

    public final void fire(float heading, float velocity) {
        SkillType type = spec.getBulletType();
        // Non-laser shots always get a new projectile; a laser gets one only when none is held, as
        // after stopAction, clearProjectile or reset.
        if (type != SkillType.laser || projectile == null) {
            projectile = (BaseSkill) CombatActor.create(type);
        }

        projectile.setType(spec.getModel());
        projectile.setFriendly(owner.isFriendly());
        // Called for its side effect: the spawn position is read from GeometryUtils on the next
        // lines, not from the returned array.
        owner.transformPoints(offsetX, offsetY);
        float x = GeometryUtils.getPointX();
        float y = GeometryUtils.getPointY();
        projectile.setPosition(x, y);
        // The damage percent applies with integer division. For example, attack power 20 at 50
        // percent gives 10.
        projectile.setAttackPower(owner.getAttackPower() * projectile.getDamagePercent() / 100);
        projectile.setVelocity(velocity);
        projectile.setHeading(heading);
        projectile.refreshRotation();
        projectile.applyAttack(this);
        projectile.onActivate();
        // The fire sound only plays while the battle HUD is active; the projectile is added to the
        // layer either way.
        if (BattleHud.getInstance().isActive()) {
            projectile.playFireSound();
        }

        SceneLayers.addBullet(projectile);
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final BulletConfig getSpec() {
        return spec;
    }

    public final void clearAction() {
        action = null;
    }

    /**
     * stopAction runs first so an earlier action is removed before the new one is added; it also
     * releases a held laser and zeroes cooldown.
     */
    public final void startAction() {
        stopAction();
        action = spec.createBullet(this);
        owner.addAction(action);
    }

    public final void stopAction() {
        if (action != null) {
            owner.removeAction(action);
            action = null;
        }

        if (spec.getBulletType() == SkillType.laser && projectile != null) {
            projectile.release();
            projectile = null;
        }

        cooldown = 0.0F;
    }

    public final void clearProjectile() {
        projectile = null;
    }

    /**
     * Degrees from this mount to the hero in [0, 360), or 0 when both points coincide. Example:
     * mount at (0,0), hero at (10,0) gives 0; hero at (0,-10) gives 90; hero at (0,10) gives 90,
     * flipped to 270 because the hero is higher.
     */
    public final float getAngleToTarget() {
        float angle = 0.0F;
        UserPlane hero = SceneLayers.getHero();
        float[] points = owner.transformPoints(offsetX, offsetY);
        float x = points[0];
        float y = points[1];
        float heroX = hero.getX();
        float heroY = hero.getY();
        float distance = (float) Math.sqrt((x - heroX) * (x - heroX) + (y - heroY) * (y - heroY));
        if (distance != 0.0F) {
            angle = (float) (Math.acos((heroX - x) / distance) * MathUtils.radiansToDegrees);
            if (heroY > y) {
                angle = 360.0F - angle;
            }
        }

        return angle;
    }

    public final void updateEffect() {
        if (effectName != null) {
            cooldown -= StageManager.getDeltaTime();
            // With a delta of 0.016 the spawn happens on every fourth call: 0.05 falls to 0.034,
            // 0.018, 0.002, then below zero.
            if (!(cooldown > 0.0F)) {
                cooldown = 0.05F;
                BlendGroup group = owner.getOwner();
                // Friendly owners spawn at the group origin; others spawn at the mount offset
                // through the checked variant.
                if (owner.friendly) {
                    ParticleManager.spawnEffect(effectName, group, 0.0F, 0.0F, false);
                } else {
                    ParticleManager.spawnEffectChecked(effectName, group, offsetX, offsetY, false, true);
                }

            }
        }
    }

    public final void free() {
        pool.free(this);
    }

    /**
     * Offsets and spec keep their values; initComponents sets them again when a mount is reused.
     */
    @Override
    public void reset() {
        owner = null;
        effectName = null;
        cooldown = 0.0F;
        projectile = null;
        action = null;
    }
}
