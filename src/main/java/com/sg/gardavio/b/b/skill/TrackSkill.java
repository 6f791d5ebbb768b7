/*
 * Homing projectile: onActivate chains an AimRotateAction over the opposing side's characters into
 * a finish. Types 18 and 49 add extras that are synced on each update before the base logic runs.
 * Type 18 shows a lock effect on the live target, and type 49 carries a separate arrow image
 * rotated with the heading. release removes both extras, and hits leave an impact effect.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.action.aim.AimRotateAction;
import com.sg.gardavio.action.aim.ChainAction;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

public class TrackSkill extends BaseSkill {
    protected Effect lockEffect;
    AimRotateAction tracker;
    TimedImage arrowSprite;

    @Override
    public final void update() {
        if (this.type == 18) {
            CombatActor targetActor = this.tracker.getTarget();
            // The lock effect stops once the target is gone or dead, or once this shot has already
            // struck.
            if (targetActor == null || this.targeted || !targetActor.isAlive()) {
                if (this.lockEffect != null) {
                    this.lockEffect.stop();
                    this.lockEffect = null;
                }
            } else {
                float targetX = this.tracker.getTargetX();
                float targetY = this.tracker.getTargetY();
                if (this.lockEffect == null) {
                    // Created the first time a target is seen, then moved each frame.
                    this.lockEffect = ParticleManager.spawnEffect("lock", SceneLayers.getSpriteEffects(), targetX, targetY, false);
                } else {
                    this.lockEffect.setPosition(targetX, targetY);
                }
            }
        }
        if (this.type == 49) {
            this.arrowSprite.setPosition(getX(), getY(), Align.center);
            // Centred on the projectile, with its origin at the top centre of the image, so
            // rotation pivots there.
            this.arrowSprite.setOrigin(this.arrowSprite.getWidth() / 2.0f, this.arrowSprite.getHeight());
        }
        // The base update runs last, so an out-of-bounds release follows this frame's positioning.
        super.update();
    }

    @Override
    public final void onActivate() {
        // The target list is chosen by the negation of friendly.
        this.tracker = AimRotateAction.create(SceneLayers.pickCharacter(!this.friendly), this.velocity, this.heading, this.maxTurnRate, this.duration);
        addAction(ChainAction.create(this.tracker, FinishAction.create()));
    }

    @Override
    public final void refreshRotation() {
        super.refreshRotation();
    }

    @Override
    public final void onHit() {
        // The position is read before release, so the impact effect appears where the shot was.
        float x = getX();
        float y = getY();
        BlendGroup dustGroup = SceneLayers.getDustEffects();
        // Impact effect uses the hero's missile hit effect at the hit point.
        ParticleManager.spawnEffect(SceneLayers.getHero().getMissileHitName(), dustGroup, x, y, false);
        release();
    }

    @Override
    public final void setHeading(float f) {
        super.setHeading(f);
        if (this.arrowSprite != null) {
            // The heading is an angle: 30 gives a rotation of 60.
            this.arrowSprite.setRotation(90.0f - f);
        }
    }

    @Override
    public final void setType(int t) {
        super.setType(t);
        // Every setType with 49 creates a new arrow image and adds it to the sprite layer. release
        // removes it for type 49.
        if (t == 49) {
            this.arrowSprite = new TimedImage(AssetLoader.loadRegion("daodan.pack", "ZJ_zd12"));
            SceneLayers.getSpriteLayer().addActor(this.arrowSprite);
        }
    }

    @Override
    public final void applyAttack(ActorAttack attack) {
        super.applyAttack(attack);
        // The tracker's turning limit comes from the spec's maxDeltaDegree.
        setMaxTurnRate(attack.getSpec().getMaxDeltaDegree());
    }

    @Override
    public final void attachEffect(String assetPrefix) {
        // The given prefix is ignored; the hero's missile effect is attached instead.
        super.attachEffect(SceneLayers.getHero().getMissileName());
    }

    @Override
    public final boolean release() {
        if (this.lockEffect != null) {
            this.lockEffect.stop();
            this.lockEffect = null;
        }
        if (this.type == 49) {
            this.arrowSprite.remove();
        }
        return super.release();
    }
}
