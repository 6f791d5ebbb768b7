/*
 * Shared frame logic for every projectile kind. setType loads a Bullet record into the visuals, a
 * single hit box and the rotation flag. applyAttack copies the attack's duration, and onActivate
 * lets subclasses attach movement. Each update releases shots outside the play area, tests
 * friendly shots against planes and hostile ones against the hero, lets friendly shots cancel one
 * projectile, and lowers the fire-sound cooldown.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.FadeAction;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.audio.DeviceControls;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.BasePlane;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.Bullet;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

/**
 * Projectile actor configured by setType from the Bullet table. Shots with friendly set test
 * planes in the back-character layer; the others test the hero.
 */
public abstract class BaseSkill extends CombatActor {
    /**
     * Set once a friendly shot strikes a plane. While it is set, update skips both seekTarget and
     * the hero check. setType clears it.
     */
    protected boolean targeted;
    protected boolean wasHit;
    /**
     * Taken from the Bullet's isPiercing flag; refreshRotation turns the sprite only while it is
     * true.
     */
    protected boolean canRotate;
    /**
     * Lowered by the stage delta on every update. playFireSound plays only when it is at 0 or
     * below, and then restores 2.0.
     */
    float cooldown = 2.0f;

    public BaseSkill() {
        // One box of four ints: x and y offsets, then width and height, as LaserSkill.collidesWith
        // reads them. setType fills it.
        this.hitBoxes = new int[1][4];
    }

    @Override
    public void update() {
        super.update();
        // Projectiles that leave the play area are released
        if (getX() < -100.0f || getX() > 780.0f || getY() < -100.0f || getY() >= 948.0f) {
            release();
        } else {
            if (!targeted) {
                if (this.friendly) {
                    seekTarget();
                } else {
                    // Hostile projectile against the hero: a shield absorbs it, otherwise the hero goes down
                    UserPlane hero = SceneLayers.getHero();
                    // The hit is ignored while the hero flashes or has hp of 0 or below.
                    if (!hero.isFlashing() && hero.getHp() > 0 && collidesWith(hero)) {
                        hero.addAction(FadeAction.create(Layer.sprite));
                        BlendGroup flashGroup = SceneLayers.getFlashEffects();
                        Effect effect = ParticleManager.spawnEffect(SceneLayers.getHero().getHitEffectName(), flashGroup, 240.0f, 424.0f, false);
                        effect.setTransform(true);
                        // The effect sits at the fixed point 240, 424 and is stretched by
                        // screenHeight / 800, so a 960-high screen gives 1.2.
                        effect.setScaleY((GameApplication.screenHeight * 1.0f) / 800.0f);
                        long[] pattern = {100L, 500L};
                        // Vibration only happens while the game is not muted.
                        if (!GameState.isMuted()) {
                            DeviceControls.vibrate(pattern);
                        }
                        BlendGroup dustGroup = SceneLayers.getDustEffects();
                        // With ammo, one unit buys a shield block: the hero flashes for 3.0 and is
                        // stunned for 1.0. onHit is not called, so the shot is not released here.
                        if (GameState.getAmmo() > 0) {
                            GameState.useAmmo();
                            hero.updateShield();
                            UserPlane.playShieldBurst();
                            hero.setFlashTimer(3.0f);
                            hero.setStunTimer(1.0f);
                            ParticleManager.spawnEffect("hudunbaopo", dustGroup, hero.getX(), hero.getY(), false);
                            SoundManager.playSound("shield.ogg");
                        } else {
                            // Without ammo, the shot is consumed through onHit, so overrides such
                            // as TrackSkill's impact effect still run.
                            onHit();
                            Achievement.unlock(31);
                            ParticleManager.spawnEffect("boom_m", dustGroup, hero.getX(), hero.getY(), false);
                            hero.stopAllComponents();
                            hero.setVisible(false);
                            SoundManager.playSound("boom_m.ogg");
                            hero.spawnGoods(3);
                            // A spare counted by getCurrentWeapon revives the hero at once. At 0,
                            // hp drops to 0 and one of three dialogs opens.
                            if (GameState.getCurrentWeapon() > 0) {
                                GameState.decrementWeapon();
                                hero.spawnGoods(1);
                                hero.spawnGoods(1);
                                hero.reborn();
                                hero.applyPowerLevel();
                            } else {
                                hero.spawnGems(false, new int[]{100});
                                hero.spawnGoods(2);
                                hero.spawnGoods(1);
                                hero.spawnGoods(1);
                                hero.spawnGoods(3);
                                hero.spawnGoods(3);
                                for (int i = 0; i < 30; i++) {
                                    hero.spawnGoods(12);
                                }
                                hero.setHp(0);
                                // The free prompt appears only in the first act, before the intro
                                // has played. RetryCallback marks the intro as played, so this
                                // branch stops matching after it runs.
                                if (!GameState.isIntroPlayed() && GameState.isFirstAct()) {
                                    SupplyDialog.openFreePrompt(new RetryCallback(this));
                                } else if (!SupplyDialog.isAvailable(1) && !ShopConfig.chestOpened) {
                                    SupplyDialog.open(5);
                                    SupplyDialog.confirmed = true;
                                    ShopConfig.setCallback(new ContinueCallback(this));
                                } else {
                                    SupplyDialog.open(3);
                                    ShopConfig.setCallback(new FallbackCallback(this));
                                }
                                hero.setPosition(340.0f, GameApplication.screenHeight + 100);
                            }
                            // Runs after a revival and after the dialog path, but not after a
                            // shield block.
                            hero.resetState();
                        }
                    }
                }
            }
            // Friendly hittable shots cancel enemy projectiles. The layer is scanned from the last
            // child down, and every child must be a BaseSkill for the cast to work. The first
            // overlap releases that shot and expires this one, and break limits this to one per
            // frame.
            if (this.friendly && this.hittable) {
                SnapshotArray<Actor> children = SceneLayers.getProjectileLayer().getChildren();
                for (int i = children.size - 1; i >= 0; i--) {
                    BaseSkill shot = (BaseSkill) children.get(i);
                    if (this.hittable && collidesWith(shot)) {
                        shot.release();
                        onExpire();
                        break;
                    }
                }
            }
        }
        this.cooldown -= StageManager.getDeltaTime();
    }

    public void onActivate() {
    }

    public void refreshRotation() {
        if (this.canRotate) {
            // Heading 90 gives rotation 0 for a friendly shot (minus 90) and -180 for a hostile
            // one (minus 270).
            setRotation(getHeading() - (this.friendly ? 90 : 270));
        }
    }

    public void seekTarget() {
        // Skipped while the hero is inactive. Planes are scanned from the last child down, and the
        // first hittable overlap returns, so one call damages at most one plane.
        if (SceneLayers.getHero().isActive()) {
            SnapshotArray<Actor> children = SceneLayers.getBackCharacters().getChildren();
            for (int i = children.size - 1; i >= 0; i--) {
                BasePlane plane = (BasePlane) children.get(i);
                if (plane.isHittable() && collidesWith(plane)) {
                    this.targeted = true;
                    plane.blowUp();
                    // Damage is attack power minus defense, floored at 0: 5 against 3 gives 2, and
                    // 3 against 5 gives 0.
                    plane.takeDamage(Math.max(getAttackPower() - plane.getDefense(), 0));
                    onHit();
                    return;
                }
            }
        }
    }

    public void onExpire() {
        release();
    }

    public void playFireSound() {
        // Types 25 to 36 use the first shot sound, and types 37 to 42 and 63 use the second. Any
        // other type plays nothing but still resets the cooldown.
        if (this.friendly && !(this.cooldown > 0.0f)) {
            switch (this.type) {
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                    SoundManager.playSound("bullet1.ogg");
                    break;
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 63:
                    SoundManager.playSound("bullet2.ogg");
                    break;
                default:
                    break;
            }
            this.cooldown = 2.0f;
        }
    }

    public void onHit() {
        release();
    }

    @Override
    public void setType(int t) {
        super.setType(t);
        // Cleared so that a projectile given a new type starts unhit.
        this.targeted = false;
        this.wasHit = false;
        Bullet bullet = Bullet.getBullet(t);
        create(bullet);
        int hitX = bullet.getSpeed();
        int hitY = bullet.getDamage();
        int hitWidth = bullet.getWidth();
        int hitHeight = bullet.getHeight();
        this.hitBoxes[0][0] = hitX;
        this.hitBoxes[0][1] = hitY;
        this.hitBoxes[0][2] = hitWidth;
        this.hitBoxes[0][3] = hitHeight;
        setDamagePercent(bullet.getRange());
        this.canRotate = bullet.isPiercing();
    }

    /**
     * Subclasses call this first, then read their own fields from the same attack spec.
     */
    public void applyAttack(ActorAttack attack) {
        setDuration(attack.getSpec().getDuration());
    }

    /**
     * Kind 0 plays animation g_0 of the texture's pack and kind 1 an attached effect; any other kind
     * gets no visuals.
     */
    public void create(Bullet bullet) {
        String assetPrefix = bullet.getTexture();
        if (bullet.getKind() == 0) {
            setAnimation(assetPrefix, "g_0");
        } else if (bullet.getKind() == 1) {
            attachEffect(assetPrefix);
        }
    }
}
