/*
 * Drives the player plane: builds role-specific animation, bullet components and zero or two
 * AuxGun sub guns, turns item pickups into firepower levels and a timed burst mode, and keeps the
 * sub guns trailing its motion. Every moveBy and setPosition adds to static pending deltas; update
 * pushes them into a 10-slot ring buffer and moves each sub gun by a delta from a few frames back.
 * setupRole must run before update, startAllComponents or setVisible, which read subGuns without a
 * null check. Burst is entered in collect, left in update when weaponTimer expires at level 4, and
 * finished by BurstCompleteListener.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.data.UserConfig;
import com.sg.gardavio.item.ItemPickup;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

/**
 * The movement ring buffer, effectLayer and the invincible flag are static, so they are shared by
 * all instances.
 */
public class UserPlane extends BasePlane {
    /**
     * Per-gun offsets from the plane, indexed by sub gun number. Only as many entries are read as
     * there are sub guns, which setupRole sets to 0 or 2.
     */
    private static final int[] gunOffsetX = {80, -80, 80, -80};
    private static final int[] gunSpreadOffsets = {0, 40, 40, 0};
    private static final int[] gunOffsetY = {-15, -15, 25, 25, 55, 55};
    // 子枪跟随主机的延迟帧数
    private static final int[] gunDelays = {2, 2, 4, 4, 3, 3};
    /**
     * Ring buffers of per-update movement deltas; frameCount counts filled slots up to 10 so no
     * gun replays before its delay's worth of history exists.
     */
    private static float[] dxHistory = new float[10];
    private static float[] dyHistory = new float[10];
    private static int frameCount;
    private static int ringIndex;
    /**
     * Movement gathered since the last update, from both moveBy and setPosition.
     */
    private static float pendingDx;
    private static float pendingDy;
    /**
     * Shared effect layer, reparented into each new effectGroup by setType so its effects follow
     * the plane.
     */
    protected static BlendGroup effectLayer = new BlendGroup();
    /**
     * Set by reborn, cleared by setType and by update once invincibleTimer reaches zero.
     */
    protected static boolean invincible;
    public static final String[] planeTypes = {"kenan", "yuantai", "bumei", "jide", "kenan", "kenan", "goldenair", "No7"};
    public static int killCount = 0;
    /**
     * These three arrays are indexed by type; gunMuzzleNames reaches each AuxGun through
     * getGunMuzzleName.
     */
    private final String[] gunHitEffectNames = {"liaoji1JZ", "liaoji2JZ", "liaoji3JZ", "liaoji2JZ", "liaoji5JZ"};
    private final String[] gunMuzzleNames = {"liaoji1KH", "liaoji2KH", "liaoji3KH", "liaoji2KH", "liaoji3KH"};
    private final String[] fireSoundNames = {"chooseke.ogg", "guangyanbaozou.ogg", "baozoubu.ogg", "jidebaozou.ogg", "jidebaozou.ogg"};
    protected boolean inBaozou;
    /**
     * Rows are chosen by role index or type, columns by phase: 0 a one-shot on entering burst, 1
     * the loop during it, 2 the effect on leaving.
     */
    protected String[][] burstEffectNames = {
            {"zhuji1baozou_p1", "zhuji1baozou_p2", "zhuji1baozou_p3"},
            {"zhuji2baozou_p3", "zhuji2baozou_p3", "zhuji2baozou_p3"},
            {"zhuji3baozou_p3", "zhuji3baozou_p3", "zhuji3baozou_p3"},
            {"zhuji4baozou_p3", "zhuji4baozou_p3", "zhuji4baozou_p3"},
            {"", "", ""},
            {"", "", ""}
    };
    /**
     * Indices of the components that fire; element 0 also carries the muzzle effect in resetState.
     */
    protected int[] firingComponents;
    protected float velocityX;
    protected float velocityY;
    /**
     * Seconds of burst left, refilled from GameState.getSpeedBase by pickups and counted down only
     * while active.
     */
    protected float weaponTimer;
    /**
     * Set to 3 s by reborn; when it runs out update clears invincibility and restarts firing.
     */
    protected float invincibleTimer;
    /**
     * While positive, update spawns rewards every frame; when it runs out the scene is set running
     * again.
     */
    protected float stunTimer;
    protected Group effectGroup;
    protected Effect shieldEffect;
    protected Effect hitEffect;
    protected Effect burstEffect;
    protected Effect afterEffect;
    protected AuxGun[] subGuns;
    protected float flashTimer;    // 复活后的闪烁计时
    /**
     * Cooldowns go negative each update and are reset only when their sound plays, limiting coin
     * sounds to one per 0.1 s and the burst sound to one per 4.5 s.
     */
    private float coinSoundCooldown = 0;
    private float shotSoundCooldown = 0;
    /**
     * Indexed by type, like the getters that read hitEffectNames and missileNames.
     */
    private String[] muzzleEffectNames = {"zhuji1KH", "zhuji2KH", "zhuji3KH", "zhuji4KH", "zhuji1KH", "zhuji1KH", "zhuji1KH", "zhuji1KH", ""};
    private String[] hitEffectNames = {"zhuji1JZ", "zhuji2JZ", "zhuji3JZ", "zhuji4JZ", "zhuji1KH", "zhuji1KH", "zhuji1KH", "zhuji1KH", ""};
    private String[] missileNames = {"FWQ_zuqiu", "fuwuqi_daodan", "fuwuqi_genzongdan", "zhuji4JZ", "zhuji1KH", "zhuji1KH", "zhuji1KH", "zhuji1KH", ""};
    private String[] missileHitNames = {"fuwuqi_daodanJZ", "fuwuqi_daodanJZ", "fuwuqi_genzongdanJZ", "fuwuqi_daodanJZ", "", "", "", ""};
    /**
     * When false, weaponTimer is not counted down and startAllComponents does nothing.
     */
    protected boolean active = true;

    public UserPlane() {
        // One hit box slot, filled by setupRole from UserConfig.currentRects.
        hitBoxes = new int[1][];
    }

    public static void playShieldBurst() {
        // Spawned at 0,0 inside effectLayer, so it appears at the plane's position through
        // effectGroup.
        ParticleManager.spawnEffect("hudunbaopo", effectLayer, 0, 0, false);
    }

    public static boolean isInvincible() {
        return invincible;
    }

    static Effect createEffect(String effectName, Group group) {
        // Created 10 units below the group origin; callers decide whether it loops.
        return ParticleManager.findEffectData(effectName).create(group, 0, -10);
    }

    /**
     * 累计移动量，供子枪跟随使用
     */
    private static void accumulateMovement(float dx, float dy) {
        // Collected until the next update stores them in the ring buffer and clears them.
        pendingDx += dx;
        pendingDy += dy;
    }

    /**
     * Nulling the array lets stopAllComponents skip sub guns after release.
     */
    private void disposeSubGuns() {
        if (subGuns != null) {
            for (AuxGun subGun : subGuns) {
                subGun.release();
            }
            subGuns = null;
        }
    }

    /**
     * Switches the sub guns and the plane between burst and normal fire; subGuns must already be
     * built. Entering plays the burst sound at most once per 4.5 s, a one-shot row 0 effect and a
     * looping row 1 effect, then restarts firing. Leaving plays the exit animation and replaces
     * the loop with row 2. Rows are picked by role index, which must be below 6.
     */
    private void setBurstMode(boolean burst) {
        for (int i = 0; i < subGuns.length; i++) {
            subGuns[i].setBurst(burst);
        }
        final int roleIndex = GameState.getRoleIndex();
        if (burst) {
            if (shotSoundCooldown <= 0) {
                SoundManager.playSound(fireSoundNames[type]);
                shotSoundCooldown = 4.5F;
            }
            ParticleManager.spawnEffect("baozoutishi", SceneLayers.getFlashEffects(), 240, 424, false);
            this.playAnimation("baozou1", (byte) 0);
            this.setPendingAnimation("baozou2");
            ParticleManager.spawnEffect(burstEffectNames[roleIndex][0], effectLayer, 0, 0, false);
            if (burstEffect != null) {
                burstEffect.free();
            }
            burstEffect = createEffect(burstEffectNames[roleIndex][1], effectLayer);
            burstEffect.setLoop(true);
            // Restarting here covers the main guns; the sub guns were already restarted by their
            // own setBurst calls above.
            resetState();
            this.startAllComponents();
        } else {
            // Firing is not restarted on exit; BurstCompleteListener does that when "baozou3"
            // ends.
            this.playAnimation("baozou3", (byte) 0);
            this.setPendingAnimation("daiji");
            if (burstEffect != null) {
                burstEffect.free();
                burstEffect = null;
            }
            burstEffect = createEffect(burstEffectNames[roleIndex][2], effectLayer);
        }
    }

    /**
     * Stops firing and re-arms the muzzle effect on the first firing component, so
     * firingComponents must be loaded first. Firing stays off until startAllComponents runs.
     */
    public final void resetState() {
        stopAllComponents();
        clearComponentEffects();
        // Only the first firing component gets the muzzle effect, for example only component 2
        // when firingComponents is {2, 3}.
        setComponentEffect(muzzleEffectNames[type], new int[]{firingComponents[0]});
    }

    @Override
    public final void update() {
        super.update();
        coinSoundCooldown -= StageManager.getDeltaTime();
        shotSoundCooldown -= StageManager.getDeltaTime();
        if (active) {
            // Only while active: when the timer has run out and the level is 4, the level drops to
            // 3 and burst mode ends.
            if (weaponTimer > 0) {
                weaponTimer -= Gdx.graphics.getDeltaTime();
            } else if (GameState.getPlayerLevel() == 4) {
                GameState.setLevel(3);
                setBurstMode(false);
            }
        }
        // 将当前帧的移动量压入环形缓冲区
        if (frameCount < 10) {
            frameCount++;
        }

        // The current delta is stored before ringIndex advances, so a delay of d replays the delta
        // stored d-1 updates earlier: with ringIndex 0, this frame lands in slot 0, ringIndex
        // becomes 1, and delay 4 reads slot 7.
        dxHistory[ringIndex] = pendingDx;
        dyHistory[ringIndex] = pendingDy;
        pendingDx = 0;
        pendingDy = 0;
        ringIndex = (ringIndex + 1) % 10;
        for (int i = 0; i < subGuns.length; i++) {
            int delay = gunDelays[i];
            // A gun waits until at least delay updates have been recorded; delay 2 needs
            // frameCount 2.
            if (delay <= frameCount) {
                int index = (ringIndex + 10 - delay) % 10;
                subGuns[i].moveBy(dxHistory[index], dyHistory[index]);
            }
        }
        if (flashTimer > 0) {
            flashTimer -= Gdx.graphics.getDeltaTime();
            flashTimer = Math.max(0, flashTimer);
            // Alpha cycles every 0.5 s between 0.5 and 1.0: flashTimer 0.3 gives |5-6| = 1 and
            // alpha 0.6, flashTimer 0.25 gives 0 and alpha 0.5.
            int alphaFactor = Math.abs(5 - (int) (flashTimer * 20) % 10);
            if (flashTimer > 0) {
                this.setColor(1, 1, 1, 0.5f + (float) alphaFactor / 10);
            } else {
                this.setColor(1, 1, 1, 1);
            }
        }
        if (stunTimer > 0) {
            SceneLayers.spawnRewards();
            stunTimer -= Gdx.graphics.getDeltaTime();
            if (stunTimer <= 0) {
                SceneLayers.setRunning(true);
            }
        }
        // Keeps effectGroup, and with it the shared effectLayer, at the plane's position.
        effectGroup.setPosition(getX(), getY());
        if (hitEffect != null) {
            hitEffect.setPosition(getX(), getY());
        }
        if (shieldEffect != null) {
            shieldEffect.setPosition(getX(), getY());
        }
        if (invincible) {
            invincibleTimer -= Gdx.graphics.getDeltaTime();
            if (invincibleTimer <= 0) {
                invincible = false;
                // Firing restarts when invincibility ends; startAllComponents still checks active,
                // alive and firingComponents.
                startAllComponents();
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final void updateShield() {
        // The shield is created only when absent, so repeated calls with positive ammo never stack
        // effects.
        if (GameState.getAmmo() > 0 && shieldEffect == null) {
            shieldEffect = ParticleManager.spawnEffect("hudun", SceneLayers.getDustEffects(), 0, 0, true);
        } else if (GameState.getAmmo() <= 0) {
            removeShield();
        }
    }

    public final void removeShield() {
        if (shieldEffect != null) {
            shieldEffect.free();
            shieldEffect = null;
        }
    }

    public final void removeHitEffect() {
        if (hitEffect != null) {
            hitEffect.free();
            hitEffect = null;
        }
    }

    public final void resetSubGunPosition() {
        for (int i = 0; i < subGuns.length; i++) {
            // Sub guns are snapped to their offsets and the history is cleared so movement
            // recorded before the jump is not replayed.
            float x = getX() + gunOffsetX[i];
            float y = getY() + gunOffsetY[i];
            subGuns[i].setPosition(x, y);
        }
        frameCount = 0;
        ringIndex = 0;
        pendingDy = 0;
        pendingDx = 0;
    }

    /**
     * Respawn: the plane is placed at (340, 948), then after 1 s a move action slides it to (340,
     * 648) over 2 s with flashing and 3 s of invincibility.
     */
    public final void reborn() {
        invincible = true;
        this.setVisible(true);
        this.setHp(100);
        System.out.println("UserPlane.reborn()");
        GameState.resetLevelToCap();
        resetState();
        setAnimation("daiji");
        setPendingAnimation(null);
        inBaozou = false;
        weaponTimer = 0.0F;
        if (burstEffect != null) {
            burstEffect.free();
            burstEffect = null;
        }

        // setPosition records this jump as a movement delta, so the sub guns replay it after their
        // delays.
        this.setPosition(340, 948);
        SceneLayers.moveCamera(this);
        DelayAction delayAction = Actions.delay(1);
        // The distance is fixed when the action is built: 340-340 = 0 and 648-948 = -300.
        MoveByAction moveAction = Actions.moveBy(340 - getX(), 648 - getY(), 2, Interpolation.pow3Out);
        invincibleTimer = 3.0F;
        SoundManager.playSound("planecomein.ogg");
        addAction(Actions.sequence(delayAction, moveAction));
        flashTimer = 5f;
        // An existing hit effect is kept, so repeated respawns never duplicate it.
        if (hitEffect == null) {
            System.out.println("UserPlane.reborn() hit");
            hitEffect = ParticleManager.spawnEffect("hitPoint", SceneLayers.getBackgroundLayer(), getX(), getY(), true);
            SceneLayers.getForegroundLayer().addActor(hitEffect);
        }
    }

    public final void applyPowerLevel() {
        // Ammo is taken from upgrade slot 4, and the shield is then shown or removed to match it.
        GameState.setAmmo(UpgradeLevels.levels[4].getLevel());
        updateShield();
    }

    public final boolean isFlashing() {
        return flashTimer > 0;
    }

    public final void flyOffScreen() {
        SceneLayers.stopRunning();
        // Clearing actions first stops any respawn move from fighting the exit move to y -500.
        clearActions();
        addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
    }

    public final String getHitEffectName() {
        return hitEffectNames[type];
    }

    public final String getMissileName() {
        return missileNames[type];
    }

    public final String getMissileHitName() {
        return missileHitNames[type];
    }

    @Override
    public final void setType(int type) {
        // Order matters: effectGroup must exist before update runs, and setupRole builds the sub
        // guns that later calls assume.
        friendly = true;
        invincible = false;
        inBaozou = false;
        this.setPosition(340, 600);
        SceneLayers.getBackgroundLayer().addActor(owner);
        effectGroup = new Group();
        effectGroup.setPosition(getX(), getY());
        // Adding the static effectLayer moves it out of any earlier effectGroup.
        effectGroup.addActor(effectLayer);
        SceneLayers.getForegroundLayer().addActor(effectGroup);
        updateShield();
        setupRole(type);
        setAttackPower(GameState.getAttackBonus());
        this.setHp(100);
        maxHp = hp;
        // A new listener is installed on each setType call.
        setAnimationListener(new BurstCompleteListener(this));
    }

    public final void collect(ItemPickup item) {
        // Pickups are ignored while the plane is dead or hidden.
        if (hp > 0 && isVisible()) {
            int kind = item.getType();
            BlendGroup blend = SceneLayers.getDustEffects();
            switch (kind) {
                // At level 4 the pickup only refills the burst timer; if levelUp reaches 4, burst
                // starts; below that the guns restart at the new level with an effect and sound.
                case 1 -> {
                    if (GameState.getPlayerLevel() == 4) {
                        weaponTimer = GameState.getSpeedBase();
                    } else if (GameState.levelUp() == 4) {
                        weaponTimer = GameState.getSpeedBase();
                        setBurstMode(true);
                        if (type != 4) {
                        }
                    } else {
                        resetState();
                        this.startAllComponents();
                        ParticleManager.spawnEffect("huolitisheng", blend, getX(), getY(), false);
                        SoundManager.playSound("powerup.ogg");
                    }
                }
                // Below level 3 the level jumps straight to 3; at 3 it enters burst at 4; at 4
                // only the timer is refilled.
                case 2 -> {
                    if (GameState.getPlayerLevel() < 3) {
                        GameState.setLevel(3);
                        resetState();
                        this.startAllComponents();
                    } else if (GameState.getPlayerLevel() == 3) {
                        GameState.setLevel(4);
                        weaponTimer = GameState.getSpeedBase();
                        ParticleManager.spawnEffect("huolitisheng", SceneLayers.getFlashEffects(), 240, GameApplication.designHeight / 2, false);
                        setBurstMode(true);
                        SoundManager.playSound("powerup.ogg");
                    } else if (GameState.getPlayerLevel() == 4) {
                        weaponTimer = GameState.getSpeedBase();
                    }
                }
                case 3 -> {
                    ParticleManager.spawnEffect("hudunjia1", blend, getX(), getY(), false);
                    SoundManager.playSound("shield.ogg");
                    GameState.addAmmo();
                }
                case 4 -> {
                    ParticleManager.spawnEffect("shengmingjia1", blend, getX(), getY(), false);
                    SoundManager.playSound("life.ogg");
                    GameState.incrementWeapon();
                }
                case 5 -> {
                    ParticleManager.spawnEffect("bishajia1", blend, getX(), getY(), false);
                    SoundManager.playSound("bomb.ogg");
                    GameState.raiseRage();
                }
                case 6 -> {
                    if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
                        GameState.awardBonus(kind - 5);
                    } else {
                        GameState.awardBonus(kind - 5);
                    }
                }
                case 7 -> {
                    if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
                        GameState.awardBonus(kind - 5);
                    } else {
                        GameState.awardBonus(kind - 5);
                    }
                }
                case 8 -> GameState.awardBonus(kind - 5);
                // Kinds 9 to 11 award 1 to 3, the same amounts that kinds 6 to 8 award through
                // kind-5.
                case 9, 10, 11 -> {
                    SoundManager.playSound("jinbi1.ogg");
                    GameState.awardBonus(kind - 8);
                }
                case 12 -> {
                    if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
                        GameState.awardBonus(10);
                    }
                }
                case 13 -> {
                    GameState.addHealth();
                    GameState.addMiss();
                }
            }
            // Kinds 6 to 12 also show the coin effect and sound, at most once per 0.1 s.
            if (kind >= 6 && kind <= 12 && coinSoundCooldown <= 0) {
                ParticleManager.spawnEffectChecked("chibaoshi", effectLayer, 0, 0, false, true);
                SoundManager.playSound("jinbi1.ogg");
                coinSoundCooldown = 0.1f;
            }
        }
    }

    public final String getGunMuzzleName() {
        return gunMuzzleNames[type];
    }

    /**
     * Steering drives the animation: from "daiji", moving right plays "you1" then holds "you2",
     * left plays "zuo1" then holds "zuo2"; reversing or stopping plays the turn back toward
     * "daiji". In burst the plane keeps "baozou2".
     */
    public final void steer(float dx, float dy) {
        String name = getName();
        if (!inBaozou && !name.equals("baozou2")) {
            if (name.equals("daiji")) {
                if (dx > 0) {
                    playAnimation("you1", (byte) 2);
                    setPendingAnimation("you2");
                } else if (dx < 0) {
                    playAnimation("zuo1", (byte) 2);
                    setPendingAnimation("zuo2");
                }
            } else {
                if (name.equals("zuo2")) {
                    if (dx >= 0) {
                        playAnimation("zuo1", (byte) 3);
                        setPendingAnimation("daiji");
                    }
                } else {
                    if (name.equals("you2")) {
                        if (dx <= 0) {
                            playAnimation("you1", (byte) 3);
                            setPendingAnimation("daiji");
                        }
                    } else if (dx == 0 && dy == 0 && !name.equals("baozou1")) {
                        playAnimation(name, (byte) 3);
                        setPendingAnimation("daiji");
                    }
                }
            }
        } else {
            playAnimation("baozou2", (byte) 2);
            setPendingAnimation("baozou2");
        }
        float x = getX();
        float y = getY();
        // Movement is clamped so the plane stays inside its bounds; without pending scene state x
        // stays in 0 to 680, so at x 670 a dx of 30 becomes 10.
        if (SceneLayers.isPending()) {
            float bgX = Layer.sprite.getGroup().getX();
            x = Math.max(-bgX - x, Math.min(dx, 480 - bgX - x));
        } else {
            x = Math.max(-x, Math.min(dx, 680 - x));
        }
        // y is kept between 0 and the design height the same way.
        y = Math.max(-y, Math.min(dy, GameApplication.designHeight - y));
        // Goes through the moveBy override, so the sub guns follow this move.
        moveBy(x, y);
    }

    public final void setFiringComponents(int[] indices) {
        firingComponents = indices;
    }

    public final void setActive(boolean active) {
        // Deactivating also stops all firing; reactivating alone does not restart it.
        this.active = active;
        stopAllComponents();
    }

    public final void setStunTimer(float time) {
        stunTimer = time;
    }

    public final void setFlashTimer(float time) {
        flashTimer = time;
    }

    @Override
    public final boolean release() {
        // Effects and sub guns are freed before the base release runs.
        disposeEffect();
        disposeSubGuns();
        return super.release();
    }

    @Override
    public void moveBy(float dx, float dy) {
        super.moveBy(dx, dy);
        accumulateMovement(dx, dy);
    }

    @Override
    public final void disposeEffect() {
        // Removing effectGroup also detaches the shared effectLayer until the next setType adds it
        // again.
        SceneLayers.stopAnimations(effectGroup);
        effectGroup.remove();
        if (shieldEffect != null) {
            shieldEffect.free();
            shieldEffect = null;
        }
        if (hitEffect != null) {
            hitEffect.free();
            hitEffect = null;
        }
        if (burstEffect != null) {
            burstEffect.free();
            burstEffect = null;
        }
        if (afterEffect != null) {
            afterEffect.free();
        }
    }

    /**
     * role indexes planeTypes and picks bullet configs "user" + (role+1), e.g. role 0 gives
     * "user1". The plane must have a parent, because the sub guns are added to it.
     */
    public final void setupRole(int role) {
        setKind(role);
        active = true;
        if (hitEffect == null) {
            hitEffect = ParticleManager.spawnEffect("hitPoint", SceneLayers.getBackgroundLayer(), getX(), getY(), true);
            SceneLayers.getForegroundLayer().addActor(hitEffect);
        }
        setAttackPower(GameState.getAttackBonus());
        setAnimation(planeTypes[role], inBaozou ? "baozou2" : "daiji");
        hitBoxes[0] = UserConfig.currentRects();
        disposeSubGuns();
        // Sub guns exist only once upgrade slot 1 is above 0; even indexes are mirrored, so gun 0
        // is mirrored at +80 and gun 1 is not at -80.
        subGuns = new AuxGun[UpgradeLevels.levels[1].getLevel() <= 0 ? 0 : 2];
        for (int i = 0; i < subGuns.length; i++) {
            subGuns[i] = new AuxGun();
            boolean mirror = i % 2 == 0;
            subGuns[i].initGun(this.type, mirror);
            float x = getX() + gunOffsetX[i];
            float y = getY() + gunOffsetY[i];
            subGuns[i].setPosition(x, y);
            Group parent = getParent();
            // The plane must already have a parent, or this call fails.
            parent.addActor(subGuns[i]);
        }
        frameCount = 0;
        ringIndex = 0;
        pendingDy = 0;
        pendingDx = 0;
        resetSubGunPosition();
        initComponents(BulletConfig.getConfigs("user" + (role + 1)));
        firingComponents = UserConfig.currentValues();
        // Must follow the firingComponents load above, because resetState reads its first element.
        resetState();
        clearActions();
        inBaozou = false;
        // Clears any queued animation so a leftover turn or burst state does not play after the
        // role change.
        pendingAnimation = null;
        flashTimer = 5.0F;
        this.setColor(Color.WHITE);
        this.setVisible(true);
    }

    @Override
    public final void startAllComponents() {
        // Firing starts only while active, alive and with firing components; subGuns must already exist.
        if (active && isAlive() && firingComponents != null) {
            super.startComponents(firingComponents);
            for (AuxGun subGun : subGuns) {
                subGun.startAllComponents();
            }
        }
    }

    @Override
    public final void stopAllComponents() {
        super.stopAllComponents();
        // subGuns may be null here, before setupRole builds them or after release.
        if (subGuns != null) {
            for (AuxGun subGun : subGuns) {
                subGun.stopAllComponents();
            }
        }
    }

    @Override
    public void setPosition(float x, float y) {
        // The delta is taken before the base call so it is measured from the old position.
        float dx = x - getX();
        float dy = y - getY();
        super.setPosition(x, y);
        accumulateMovement(dx, dy);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Needs subGuns to exist; setupRole builds them before its own setVisible(true).
        for (AuxGun subGun : subGuns) {
            subGun.setVisible(visible);
        }

    }
}
