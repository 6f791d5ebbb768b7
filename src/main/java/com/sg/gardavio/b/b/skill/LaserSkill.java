/*
 * A beam pinned to the attacking actor rather than a flying shot. applyAttack stores the attack as
 * source and picks effects, texture strips and scroll speed by type. update then keeps the beam
 * and both effects on the source's offset point. seekTarget runs collidesWith over every plane:
 * instant beams damage each overlap at once, while other beams record the closest hit, damage only
 * it and are drawn down to that length. release detaches the source, stops both effects and stops
 * the looping sound.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.BasePlane;
import com.sg.gardavio.data.Bullet;
import com.sg.gardavio.data.GeometryUtils;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

public class LaserSkill extends BaseSkill {
    /**
     * Three flipped copies of one strip region: index 0 draws the partial head, index 1 the
     * repeated full tiles and index 2 the partial tail. draw does nothing while any of them is
     * null.
     */
    TextureAtlas.AtlasRegion[] regionParts = new TextureAtlas.AtlasRegion[3];
    /**
     * Runs from 0 to just under the strip height, moved forward by scrollSpeed in act.
     */
    int scrollOffset = 0;
    int scrollSpeed = 5;
    int flashCounter;
    /**
     * Taken from the spec's isCanThrough. Instant beams damage and blow up every overlapped plane
     * inside collidesWith and never pick a nearest target.
     */
    private boolean instant;
    private ActorAttack source;
    private Effect beam;
    private Effect muzzle;
    private float timer;
    private CombatActor nearest;
    /**
     * Beam length. It is reset to the stage height before each scan and shrunk to the nearest hit.
     */
    private float distance;

    private void initRegionParts(TextureAtlas.AtlasRegion atlasRegion) {
        for (int i = 0; i < this.regionParts.length; i++) {
            this.regionParts[i] = new TextureAtlas.AtlasRegion(atlasRegion);
            this.regionParts[i].flip(false, true);
        }
    }

    /**
     * Damage for one frame is how much floor(timer * difference) grew since the previous frame, so
     * fractional damage carries over instead of being lost. Example: with power minus defense 10
     * and frame delta 0.25, timer 0.5 gives 5 - 2 = 3, then timer 0.75 gives 7 - 5 = 2. A negative
     * difference yields 0.
     */
    private int calcDamage(CombatActor combatActor) {
        int deltaStage = getAttackPower() - combatActor.getDefense();
        return Math.max(((int) (this.timer * ((float) deltaStage))) - ((int) (((float) deltaStage) * (this.timer - StageManager.getDeltaTime()))), 0);
    }

    @Override
    public final void update() {
        super.update();
        if (this.source != null) {
            this.timer += StageManager.getDeltaTime();
            // The laser and both effects move by the same offset, so they stay together on the
            // source's offset point.
            float[] xy = this.source.getActor().transformPoints(this.source.getOffsetX(), this.source.getOffsetY());
            float x_dist = xy[0] - getX();
            float y_dist = xy[1] - getY();
            moveBy(x_dist, y_dist);
            if (this.beam != null) {
                this.beam.moveBy(x_dist, y_dist);
            }
            if (this.muzzle != null) {
                this.muzzle.moveBy(x_dist, y_dist);
            }
        }
    }

    /**
     * Empty: no flight action is attached, because update sets the position.
     */
    @Override
    public final void onActivate() {
    }

    @Override
    public final void seekTarget() {
        boolean flashToggle = false;
        // Each scan starts at the stage height with no target. collidesWith's return value is
        // ignored, because it records the nearest hit in nearest and distance itself.
        this.distance = StageManager.getHeight();
        SnapshotArray<Actor> children = SceneLayers.getBackCharacters().getChildren();
        this.nearest = null;
        for (int i = children.size - 1; i >= 0; i--) {
            collidesWith((BasePlane) children.get(i));
        }
        CombatActor target = this.nearest;
        if (!this.instant) {
            if (target != null) {
                // Pre-increment, then modulo: the counter runs 1 to 9 and then 0, so flashHit gets
                // true on one scan in ten.
                this.flashCounter = ++this.flashCounter % 10;
                BasePlane basePlane = (BasePlane) target;
                if (this.flashCounter == 0) {
                    flashToggle = true;
                }
                basePlane.flashHit(flashToggle);
                target.takeDamage(calcDamage(target));
                if (this.beam != null) {
                    this.beam.setVisible(true);
                    // The beam effect is placed distance below the laser's y.
                    this.beam.setPosition(getX(), getY() - this.distance);
                }
            } else if (this.beam != null) {
                this.beam.setVisible(false);
            }
        }
    }

    @Override
    public final void playFireSound() {
        // Loops regardless of the cooldown; release stops the loop.
        SoundManager.loopSound("laser.ogg");
    }

    @Override
    public final void applyAttack(ActorAttack attack) {
        this.distance = StageManager.getHeight();
        super.applyAttack(attack);
        this.instant = attack.getSpec().isCanThrough();
        this.source = attack;
        this.timer = 0.0f;
        String beamEffectName = null;
        TextureAtlas atlas = AssetLoader.loadAtlas("sucai.pack");
        // Types 37 to 40 build their names from type - 24; for example, type 40 uses strip
        // ZJ_zd16, its JZ beam, and a scroll speed of 30. Types 41 and 42 use another beam and
        // raise the muzzle by 25, and type 63 reuses the strip of type 37. Other types spawn
        // nothing and leave regionParts as they were.
        switch (this.type) {
            case 37:
            case 38:
            case 39:
                beamEffectName = "ZJ_zd" + (this.type - 24) + "JZ";
                this.muzzle = ParticleManager.spawnEffect("zhuji3KH", SceneLayers.getSpriteEffects(), getX(), getY(), true);
                initRegionParts(atlas.findRegion("ZJ_zd" + (this.type - 24)));
                this.scrollSpeed = 15;
                break;
            case 40:
                beamEffectName = "ZJ_zd" + (this.type - 24) + "JZ";
                this.muzzle = ParticleManager.spawnEffect("zhuji3KH", SceneLayers.getSpriteEffects(), getX(), getY(), true);
                initRegionParts(atlas.findRegion("ZJ_zd" + (this.type - 24)));
                this.scrollSpeed = 30;
                break;
            case 41:
            case 42:
                beamEffectName = "liaoji3JZ";
                this.muzzle = ParticleManager.spawnEffect("liaoji3KH", SceneLayers.getSpriteEffects(), getX(), getY() + 25.0f, true);
                initRegionParts(atlas.findRegion("ZJ_zd" + (this.type - 24)));
                this.scrollSpeed = 15;
                break;
            case 63:
                beamEffectName = "ZJ_zd13JZ";
                this.muzzle = ParticleManager.spawnEffect("zhuji3KH", SceneLayers.getSpriteEffects(), getX(), getY(), true);
                initRegionParts(atlas.findRegion("ZJ_zd13"));
                this.scrollSpeed = 15;
                break;
            default:
                break;
        }
        if (beamEffectName != null) {
            this.beam = ParticleManager.spawnEffect(beamEffectName, SceneLayers.getDustEffects(), 0.0f, 0.0f, true);
            this.beam.setVisible(false);
        }
        setScaleX(1.0f);
    }

    /**
     * Empty, so the Bullet record adds no animation or effect; the visuals come from applyAttack.
     */
    @Override
    public final void create(Bullet bullet) {
    }

    @Override
    public final boolean collidesWith(CombatActor combatActor) {
        if (combatActor.isHit()) {
            return false;
        }
        boolean hit = false;
        for (int[] selfBox : this.hitBoxes) {
            if (selfBox[2] > 0 && selfBox[3] > 0) {
                // Corners of both boxes are written into selfPoints and otherPoints before
                // collidesWithBox runs. Boxes with zero width or height are skipped.
                GeometryUtils.computeCorners(this, selfBox, this.selfPoints);
                for (int[] otherBox : combatActor.getHitBoxes()) {
                    if (otherBox[2] > 0 && otherBox[3] > 0) {
                        GeometryUtils.computeCorners(combatActor, otherBox, this.otherPoints);
                        if (collidesWithBox(selfBox, otherBox, combatActor)) {
                            // An instant beam damages and blows up the owner of the first
                            // overlapping box, then stops.
                            if (this.instant) {
                                combatActor.takeDamage(calcDamage(combatActor));
                                ((BasePlane) combatActor).blowUp();
                                return true;
                            }
                            // The size stays 1 when the laser's own position lies inside the box.
                            float size = 1.0f;
                            if (!combatActor.containsPoint(getX(), getY(), otherBox)) {
                                // Beam length up to the box centre, measured along the beam direction
                                float[] transformPoints = combatActor.transformPoints(((float) (otherBox[2] / 2)) + ((float) otherBox[0]), ((float) otherBox[1]) + ((float) (otherBox[3] / 2)));
                                float dx = transformPoints[0] - getX();
                                float dy = transformPoints[1] - getY();
                                float distance2 = (float) Math.sqrt((dx * dx) + (dy * dy));
                                // acos gives 0 to 180, and a positive dy mirrors it to 360 minus
                                // that angle. The sine of angle plus rotation scales the distance,
                                // which is clamped to 1..10000. Example: rotation 0, dx 0 and dy
                                // -200 give angle 90, sine 1 and size 200.
                                float angle = (float) Math.acos(dx / distance2) * MathUtils.radiansToDegrees;
                                if (dy > 0.0f) {
                                    angle = 360.0f - angle;
                                }
                                size = Math.min(Math.max(MathUtils.sinDeg(angle + getRotation()) * distance2, 1.0f), 10000.0f);
                            }
                            // The first hit is taken whatever its size, and later hits only if
                            // they are shorter, so the smallest size across all boxes wins.
                            if (this.nearest == null || size < this.distance) {
                                this.nearest = combatActor;
                                this.distance = size;
                            }
                            hit = true;
                        }
                    }
                }
            }
        }
        return hit;
    }

    @Override
    public void act(float f) {
        super.act(f);
        if (this.regionParts[1] != null) {
            // Example: with strip height 64 and speed 15, an offset of 60 becomes 75 % 64 = 11.
            this.scrollOffset = (this.scrollOffset + this.scrollSpeed) % this.regionParts[1].getRegionHeight();
        }
    }

    @Override
    public void draw(Batch spriteBatch, float f) {
        // The batch colour is copied here and restored at the end, so the tint applies only to
        // this beam.
        Color color = spriteBatch.getColor().cpy();
        spriteBatch.setColor(getColor());
        if (this.regionParts[1] != null && this.regionParts[0] != null && this.regionParts[2] != null) {
            int regionHeight = this.regionParts[1].getRegionHeight();
            int regionWidth = this.regionParts[1].getRegionWidth();
            int x = (int) (getX() - ((float) (regionWidth / 2)));
            // The length is split into a head of scrollOffset, n full strips and a remainder r.
            // For example, distance 300, offset 20 and height 64 give n 4 and r 24, since 20 + 256
            // + 24 = 300.
            int n = (int) ((this.distance - ((float) this.scrollOffset)) / ((float) regionHeight));
            int r = (int) ((this.distance - ((float) this.scrollOffset)) % ((float) regionHeight));
            this.scrollOffset = Math.min(this.scrollOffset, (int) this.distance);
            if (this.scrollOffset > 0) {
                // The head reuses the last scrollOffset rows of the full strip, so the scroll
                // stays continuous.
                this.regionParts[0].setRegionY(this.regionParts[1].getRegionY() + regionHeight - this.scrollOffset);
                this.regionParts[0].setRegionHeight(this.scrollOffset);
                spriteBatch.draw(this.regionParts[0], (float) x, getY() - ((float) this.scrollOffset), (float) (regionWidth / 2), (float) regionHeight, (float) regionWidth, (float) this.scrollOffset, getScaleX(), 1.0f, 0.0f);
            }
            for (int i = 0; i < n; i++) {
                spriteBatch.draw(this.regionParts[1], (float) x, getY() - ((float) regionHeight) - ((float) this.scrollOffset) - ((float) (i * regionHeight)), (float) (regionWidth / 2), (float) regionHeight, (float) regionWidth, (float) regionHeight, getScaleX(), 1.0f, 0.0f);
            }
            if (r > 0) {
                this.regionParts[2].setRegionHeight(r);
                spriteBatch.draw(this.regionParts[2], (float) x, getY() - ((float) this.scrollOffset) - ((float) (n * regionHeight)) - ((float) r), (float) (regionWidth / 2), (float) regionHeight, (float) regionWidth, (float) r, getScaleX(), 1.0f, 0.0f);
            }
        }
        spriteBatch.setColor(color);
    }

    @Override
    public final boolean release() {
        // Clears the attack's projectile link and stops and drops both effects, so later frames
        // skip them. It also stops the laser loop before the base release.
        if (this.source != null) {
            this.source.clearProjectile();
            this.source = null;
        }
        if (this.beam != null) {
            this.beam.stop();
            this.beam = null;
        }
        if (this.muzzle != null) {
            this.muzzle.stop();
            this.muzzle = null;
        }
        SoundManager.stopSound("laser.ogg");
        return super.release();
    }
}
