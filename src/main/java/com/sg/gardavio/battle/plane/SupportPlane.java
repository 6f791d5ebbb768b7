/*
 * Runs one support plane at a time through the static instance: show releases any earlier plane,
 * then setType places the new one above the top of the screen, starts its components and sets
 * dropTimer. update lowers it to y 598 and patrols it between x 100 and 580 until dropTimer runs
 * out, then queues a dive and, in parallel, a bombing sequence whose last step releases the plane.
 * Each frame it also destroys the projectiles touching it, and idle stays false from setType until
 * returnToPool.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.b.b.skill.BaseSkill;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.settings.SwitchState;
import com.sg.gardavio.battle.hud.SceneLayers;

public class SupportPlane extends BasePlane {
    private static SupportPlane instance;
    private static boolean idle = true;
    private boolean movingRight;
    private boolean retreating;
    /**
     * Explosions spawned so far, read and raised by SupportPlaneBombListener and capped at
     * maxBlasts.
     */
    int blastCount;
    private BlendGroup effectLayer;
    Group bombGroup;
    private float elapsed;
    private float patrolSpeed = 150.0f;
    private float fallSpeed = 200.0f;
    private final int baseY = 598;
    private int targetX = 320;
    int damage = 100;
    int maxBlasts = 30;
    private float dropTimer = 0.0f;
    private int[][] pathPoints = {
        {59, 673},
        {241, 649},
        {433, 604},
        {482, 590},
        {523, 550},
        {580, 507},
        {250, 432},
        {100, 373},
        {280, 300},
        {330, 250},
        {252, 200}};

    public SupportPlane() {
        this.hitBoxes = new int[][]{{-140, -100, 280, 150}};
    }

    public static boolean isIdle() {
        return idle;
    }

    public static void show() {
        // Releasing the earlier plane first keeps only one support plane on screen.
        if (instance != null) {
            instance.release();
        }
        instance = new SupportPlane();
        instance.setType(1);
        SceneLayers.addCharacter(instance);
    }

    public static void dismiss() {
        if (instance != null) {
            instance.release();
        }
    }

    @Override
    public final void update() {
        float delta = Gdx.graphics.getDeltaTime();
        super.update();
        if (!this.retreating) {
            this.elapsed += 1000.0f * delta;
            this.elapsed /= 1000.0f;
            // Falls at fallSpeed per second and is clamped to y 598.
            float y = getY() - (this.fallSpeed * delta);
            setY(y);
            if (y < 598.0f) {
                setY(598.0f);
            }
            // Patrol only starts at the floor and turns around past x 580 or below x 100; at 150
            // per second and a delta of 0.016 it moves 2.4 per frame.
            if (y <= 598.0f) {
                float x = getX();
                GameApplication.getDesignWidth();
                if (x > 580.0f) {
                    this.movingRight = false;
                } else if (getX() < 100.0f) {
                    this.movingRight = true;
                }
                setX(getX() + (this.movingRight ? this.patrolSpeed * delta : (-delta) * this.patrolSpeed));
            }
            // dropTimer holds the seconds of patrol left, as set in setType.
            this.dropTimer -= delta;
            if (this.dropTimer < 0.0f) {
                this.dropTimer = 0.0f;
                SequenceAction diveAction = Actions.sequence();
                // Dive: slide to targetX over 1 s, pause 0.5 s, stop the components, then drop 650
                // over 1.5 s with exp5In easing.
                diveAction.addAction(Actions.moveTo((float) this.targetX, getY(), 1.0f));
                diveAction.addAction(Actions.delay(0.5f));
                diveAction.addAction(ActionFactory.create(new SupportPlaneStartListener(this)));
                diveAction.addAction(Actions.moveBy(0.0f, -650.0f, 1.5f, Interpolation.exp5In));
                // Both sequences run side by side on this actor; the 1.5 s delay lines the sound
                // up with the component stop, then after 0.2 s come maxBlasts bomb steps and the
                // end step that releases the plane.
                SequenceAction bombAction = Actions.sequence();
                bombAction.addAction(Actions.delay(1.5f));
                bombAction.addAction(UiHelper.soundAfterDelay(0.0f, "hongzha.ogg"));
                bombAction.addAction(Actions.delay(0.2f));
                for (int i = 0; i < this.maxBlasts; i++) {
                    bombAction.addAction(ActionFactory.create(new SupportPlaneBombListener(this)));
                }
                bombAction.addAction(ActionFactory.create(new SupportPlaneEndListener(this)));
                addAction(diveAction);
                addAction(bombAction);
                // Set once so the patrol and the queueing above never run again for this plane.
                this.retreating = true;
            }
        }
        SnapshotArray children = SceneLayers.getProjectileLayer().getChildren();
        // Every projectile child is cast to BaseSkill; iterating from the end keeps the loop valid
        // if releasing a bullet removes it from the layer.
        for (int i = children.size - 1; i >= 0; i--) {
            BaseSkill bullet = (BaseSkill) children.get(i);
            if (collidesWith(bullet)) {
                ParticleManager.spawnEffectChecked("dixiaozidan", this.effectLayer, bullet.getX(), bullet.getY(), false, true);
                bullet.release();
            }
        }
    }

    @Override
    public final void setType(int type) {
        super.setType(type);
        setFriendly(true);
        setAnimation("zhiyuanji", "stand");
        // Starts at targetX, 50 above the design height, so it falls into view from the top.
        setPosition((float) this.targetX, (float) (GameApplication.getDesignHeight() + 50));
        initComponents(BulletConfig.getConfigs("baoxian"));
        setAttackPower(100);
        attachEffect("zhiyuanji");
        SwitchState.setEnabled(false);
        super.startAllComponents();
        SoundManager.playSound("ali10.ogg");
        SceneLayers.getHero().setFlashTimer(2.0f);
        // Patrol lasts the game speed base plus 5 seconds.
        this.dropTimer = GameState.getSpeedBase() + 5.0f;
        idle = false;
        // Fresh layers per plane: effectLayer in the foreground holds the bullet-hit effects, and
        // bombGroup in the background holds the bomb explosions.
        this.effectLayer = new BlendGroup();
        this.bombGroup = new Group();
        SceneLayers.getForegroundLayer().addActor(this.effectLayer);
        SceneLayers.getBackgroundLayer().addActor(this.bombGroup);
        // Damage is 666 only in the first act with achievement 4 held and 5 not held; otherwise
        // 100.
        if (!GameState.isFirstAct() || GameState.hasAchievement(5) || !GameState.hasAchievement(4)) {
            this.damage = 100;
        } else {
            this.damage = 666;
        }
    }

    @Override
    public final void returnToPool() {
        super.returnToPool();
        if (this.effectLayer != null) {
            SceneLayers.stopAnimations(this.effectLayer);
            this.effectLayer.remove();
        }
        this.dropTimer = 0.0f;
        this.blastCount = 0;
        // Marks the slot free again so isIdle reports true.
        idle = true;
    }

    @Override
    public final void startAllComponents() {
        super.startAllComponents();
    }
}
