/*
 * Base combat actor for planes. Each plane keeps a BlendGroup in owner that follows it every
 * update, a short hit-flash cooldown that tints it red when struck, and power, score and drop-type
 * values that decide what it leaves behind. explode scatters gem pickups by power, dropGoods
 * spawns one pickup of dropType, and release stops every effect held in owner before the
 * superclass release runs.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.item.GoodsType;
import com.sg.gardavio.item.ItemPickup;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.battle.hud.SceneLayers;

public abstract class BasePlane extends CombatActor {
    protected Formation formation;
    protected int power;
    /**
     * Frames left in the hit tint; flashHit sets it to 2 only when it is 0, and update counts it
     * down.
     */
    private int hitFlash;
    protected int score;
    protected int dropType;

    public BasePlane() {
        this.owner = new BlendGroup();
    }

    @Override
    public void update() {
        super.update();
        // While hitIndex is negative the flash counts down and the tint is reset to white every
        // frame, so the red from flashHit lasts until this branch runs.
        if (this.hitIndex < 0) {
            if (this.hitFlash > 0) {
                this.hitFlash--;
            }
            setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        // Keeps the owner layer on the plane so effects attached to it move along with it.
        this.owner.setPosition(getX(), getY());
    }

    public void explode() {
        // Gems go to the foreground types only for non-friendly planes; one value means type 6, or
        // 9 in the foreground, with power pickups.
        spawnGems(!this.friendly, new int[]{this.power});
    }

    public void dropGoods() {
        spawnGoods(this.dropType);
    }

    public final Formation getFormation() {
        return this.formation;
    }

    public final int getScore() {
        return this.score;
    }

    public final void blowUp() {
        flashHit(true);
    }

    public final void setFormation(Formation formation) {
        this.formation = formation;
    }

    public final void spawnGems(boolean foreground, int... values) {
        // Pickups scatter within a quarter of the smaller side around the plane.
        float radius = Math.min(getWidth(), getHeight()) / 4.0f;
        // power * 3 / 10 is clamped to 10..30; power 50 gives 15, so each first flyToPlayer
        // argument below is random(10, 15) / 10, between 1.0 and 1.5.
        int lifeTime = Math.max(Math.min((this.power * 3) / 10, 30), 10);
        for (int i = 0; i < values.length; i++) {
            // Index i selects type 6 + i, shifted by 3 in the foreground, and values[i] is how
            // many of that type to spawn; an empty array spawns nothing.
            int type = i + 6;
            if (foreground) {
                type += 3;
            }
            for (int j = 0; j < values[i]; j++) {
                ItemPickup pickup = (ItemPickup) CombatActor.create(GoodsType.goods);
                pickup.setType(type);
                pickup.launch(0.0f, 100);
                pickup.flyToPlayer(((float) MathUtils.random(10, lifeTime)) / 10.0f, -1, 1200);
                pickup.setX(getX() + MathUtils.random(-radius, radius));
                pickup.setY(getY() + MathUtils.random(-radius, radius));
                SceneLayers.addItem(pickup);
            }
        }
    }

    public final void flashHit(boolean spawnDust) {
        if (spawnDust) {
            BlendGroup layer = SceneLayers.getDustEffects();
            // The dust effect only plays when no flash is running, so rapid hits within the
            // cooldown do not stack effects.
            if (this.hitFlash == 0) {
                ParticleManager.spawnEffectChecked(SceneLayers.getHero().getHitEffectName(), layer, this.centerX, this.centerY, false, true);
            }
        }
        if (this.hitFlash == 0) {
            setColor(1.0f, 0.5f, 0.5f, 1.0f);
            this.hitFlash = 2;
        }
    }

    public final void setDropType(int dropType) {
        this.dropType = dropType;
    }

    public final void setPower(int power) {
        this.power = power;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * A type of -1 means no drop.
     */
    public final void spawnGoods(int type) {
        if (type != -1) {
            ItemPickup pickup = (ItemPickup) CombatActor.create(GoodsType.goods);
            pickup.setType(type);
            pickup.launch(0.0f, 100);
            pickup.setPosition(getX(), getY());
            SceneLayers.addItem(pickup);
            // Types 1 and 2 pass 150 as the second flyToPlayer argument; every other type passes
            // -1.
            switch (type) {
                case 1:
                case 2:
                    pickup.flyToPlayer(1.0f, 150, 1000);
                    return;
                default:
                    pickup.flyToPlayer(1.0f, -1, 1000);
                    return;
            }
        }
    }

    @Override
    public boolean release() {
        SnapshotArray effects = this.owner.getChildren();
        // Every child of owner is cast to Effect; walking from the end keeps the indices valid if
        // a stopped effect leaves the group.
        for (int i = effects.size - 1; i >= 0; i--) {
            ((Effect) effects.get(i)).stop();
        }
        return super.release();
    }
}
