/*
 * Runs support rockets that share one static launch timer and flag. updateTimer advances the timer
 * each frame and clears the flag once it passes the cooldown plus five seconds, where the cooldown
 * is the level of upgrade 5. In state 1 each rocket holds its screen x; one second before the flag
 * clears it switches to state 2, aims at a random monster or a fixed angle, and moves 1000 units
 * in one second. In state 2 the first monster it touches takes a hit, monsters within 300 units
 * take splash damage, and the rocket is released. In every state it releases each skill it
 * touches.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.b.b.skill.BaseSkill;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GeometryUtils;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.particle.ParticleManager;

/**
 * Support rocket ("zhiyuanji").
 * <p>
 * Behavior:
 * <ul>
 *   <li>While waiting it keeps its place relative to the screen</li>
 *   <li>Once the timer passes the launch time it flies toward a random monster</li>
 *   <li>Explodes on the first monster it hits, also damaging monsters nearby</li>
 *   <li>Removes skills it touches</li>
 * </ul>
 *
 * @see BasePlane
 */
public final class Rocket extends BasePlane {

    // Active rocket tracking
    private static Array activeRockets = new Array(8);
    
    /**
     * Read through isActive and cleared by updateTimer.
     */
    private static boolean active = false;
    /**
     * Shared by all rockets, so they all launch on the same frame.
     */
    private static float timer = 0.0F;          // Launch timer
    private static int[][] offsetTable = new int[][]{
            {0, 0},       // Center
            {-85, 60},    // Left inner
            {85, 60},     // Right inner
            {-170, 120},  // Left outer
            {0, 120},     // Center outer
            {170, 120},   // Right outer
            {-85, 180},   // Left bottom
            {85, 180}     // Right bottom
    };
    /**
     * Indexed by rocket type; used only when no monster is left to aim at.
     */
    private static int[] angleOffsets = new int[]{
            0, 30, -30, 30, 0, -30, 30, -30
    };
    private static int[][][] groupPatterns = new int[][][]{
            {{0, 1, 2}},
            {{0, 1, 2}, {4}},
            {{0, 1, 2, 3, 5}},
            {{0, 1, 2, 3, 5}, {4}},
            {{0, 1, 2, 3, 5}, {6, 7}},
            {{0, 1, 2, 3, 5}, {4, 6, 7}}
    };
    
    // Rocket state
    private int state;
    private int centerOffsetX;

    /**
     * Updates the rocket timer.
     */
    public static void updateTimer() {
        // E.g. level 10 clears the flag at 12 seconds, while update launches at 11.
        int cooldown = UpgradeLevels.levels[5].getLevel();
        if (timer >= cooldown * 0.7F + 5.0F) {
            active = false;
        }
        // The check reads the timer before this frame's delta is added.
        timer = timer + StageManager.getDeltaTime();
    }

    /**
     * Returns the rocket flag.
     *
     * @return the flag, cleared once the timer runs past the cooldown
     */
    public static boolean isActive() {
        return active;
    }

    @Override
    public final void update() {
        int cooldown = UpgradeLevels.levels[5].getLevel();
        switch (state) {
            case 1:  // Waiting state
                boolean shouldLaunch = timer >= cooldown * 0.7F + 4.0F;
                // Subtracts the sprite layer's scroll so the rocket stays at screen x 240 plus its
                // offset.
                setX(240.0F - Layer.sprite.getGroup().getX() + centerOffsetX);
                if (shouldLaunch) {
                    state = 2;
                    stopAllComponents();
                    Group monsters = SceneLayers.getBackCharacters();
                    float targetAngle;
                    if (monsters.getChildren().size > 0) {
                        // MathUtils.random(n) is inclusive, so n - 1 keeps the index inside the
                        // children.
                        int randomIdx = MathUtils.random(monsters.getChildren().size - 1);
                        Monster target = (Monster) monsters.getChildren().get(randomIdx);
                        targetAngle = GeometryUtils.angleBetween(getX(), getY(), target.getX(), target.getY());
                    } else {
                        // With no monsters, type 1 gives 120 degrees, so the move below is about
                        // (-500, -866).
                        targetAngle = angleOffsets[type] + 90;
                    }
                    // Turns the sprite so it faces along the flight angle.
                    setRotation(targetAngle - 90.0F);
                    addAction(Actions.sequence(
                            Actions.moveBy(
                                    MathUtils.cosDeg(targetAngle) * 1000.0F,
                                    -(MathUtils.sinDeg(targetAngle) * 1000.0F),
                                    1.0F
                            ),
                            FinishAction.create()
                    ));
                }
                break;
            default:
                break;
        }
        // Collisions count only in flight and only while the hero is active.
        if (state == 2 && SceneLayers.getHero().isActive()) {
            SnapshotArray monsters = SceneLayers.getBackCharacters().getChildren();
            // Iterates backwards so indices stay valid if damage removes a monster from the group.
            for (int i = monsters.size - 1; i >= 0; i--) {
                BasePlane monster = (BasePlane) monsters.get(i);
                if (collidesWith(monster)) {
                    SoundManager.playSound("boom_m.ogg");
                    monster.takeDamage(500);
                    if (monster.isAlive()) {
                        // The burst appears only if the monster survived the 500 damage.
                        ParticleManager.spawnEffect("boom_m", SceneLayers.getDustEffects(), monster.getCenterX(), monster.getCenterY(), false);
                    }
                    for (int j = monsters.size - 1; j >= 0; j--) {
                        BasePlane other = (BasePlane) monsters.get(j);
                        if (other != monster) {
                            int dx = (int) (other.getX() - getX());
                            int dy = (int) (other.getY() - getY());
                            // 90000 is 300 squared, so every other monster within 300 units of the
                            // rocket's position also takes 500.
                            if (dx * dx + dy * dy <= 90000) {
                                other.takeDamage(500);
                            }
                        }
                    }
                    // The break ends the scan, so each rocket explodes once.
                    release();
                    break;
                }
            }
        }
        // Runs in every state, so a waiting rocket also removes the skills it touches.
        SnapshotArray projectiles = SceneLayers.getProjectileLayer().getChildren();
        for (int i = projectiles.size - 1; i >= 0; i--) {
            BaseSkill skill = (BaseSkill) projectiles.get(i);
            if (collidesWith(skill)) {
                skill.release();
            }
        }
        // The base update runs after the collision checks.
        super.update();
    }

    @Override
    public final void setType(int type) {
        super.setType(type);
        setAnimation("zhiyuanji", "stand");
        // Fires the user1 bullet configs with attack power 100 until launch stops the components.
        initComponents(BulletConfig.getConfigs("user1"));
        setAttackPower(100);
        attachEffect("zhiyuanji");
        effect.setLoop(false);
    }

    @Override
    public final boolean release() {
        // Removed by identity before the base release.
        activeRockets.removeValue(this, true);
        return super.release();
    }
}
