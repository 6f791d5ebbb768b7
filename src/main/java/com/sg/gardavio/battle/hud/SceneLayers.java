/*
 * Holds the battle scene's static groups and drives them. createHero adds the player plane, and
 * enter attaches every group to the sprite or effect layer, resets the hero and plays the entry
 * sound. updateCharacters runs each frame's updates for planes, bullets, items and the rocket
 * timer. The add methods sort planes into front or back and bullets into friendly or hostile
 * groups, which the update, release and pick methods then walk. The hero must exist before enter
 * or reset, as both call it directly.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.engine.action.custom.FadeOutAction;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.item.GoodsType;
import com.sg.gardavio.item.ItemPickup;
import com.sg.gardavio.battle.plane.BasePlane;
import com.sg.gardavio.battle.plane.Monster;
import com.sg.gardavio.battle.plane.PlaneType;
import com.sg.gardavio.battle.plane.Rocket;
import com.sg.gardavio.battle.plane.SupportPlane;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.b.b.skill.BaseSkill;
import com.sg.gardavio.b.b.skill.BlendGroup;

public final class SceneLayers {
    private static boolean pending;
    private static GameScreen screen;
    private static Group backgroundLayer = new Group();
    private static Group foregroundLayer = new Group();
    private static Group overlayLayer = new Group();
    private static BlendGroup spriteEffects = new BlendGroup();
    private static BlendGroup dustEffects = new BlendGroup();
    private static BlendGroup flashEffects = new BlendGroup();
    private static Group effectLayer = new Group();
    private static Group frontCharacters = new Group();
    private static Group itemLayer = new Group();
    private static Group backCharacters = new Group();
    private static Group projectileLayer = new Group();
    private static Group shotLayer = new Group();
    private static Group spriteLayer = new Group();
    private static Group fxLayer = new Group();
    private static DimBackground fadeOverlay;
    private static UserPlane hero;
    /**
     * Mirrors the pause state last applied by setDimmed; isDimmed reads it.
     */
    private static boolean dimmed;
    private static boolean running;

    static {
        fadeOverlay = new DimBackground();
    }

    public static boolean isRunning() {
        return running;
    }

    public static void stopRunning() {
        running = false;
    }

    // Shield stun: steering is off for the 1 s stun and back on when it ends.
    public static void setRunning(boolean flag) {
        running = flag;
    }

    /**
     * With front set, it returns the first front child cast to UserPlane, so frontCharacters must
     * be non-empty and hold the hero at index 0. Otherwise it picks a random back plane, since
     * MathUtils.random(n) includes n, or returns null when none is left.
     */
    public static CombatActor pickCharacter(boolean front) {
        BasePlane character = null;
        if (front) {
            character =(UserPlane) frontCharacters.getChildren().get(0);
        } else {
            SnapshotArray<Actor> characters = backCharacters.getChildren();
            if (characters.size > 0) {
                character = (BasePlane) characters.get(MathUtils.random(characters.size - 1));
            }
        }
        return character;
    }

    public static BlendGroup getSpriteEffects() {
        return spriteEffects;
    }

    /**
     * Maps the target's x over 0 to 680 to a sprite offset of 0 to -200 and a map offset of 0 to
     * -40, so the map shifts a fifth as far; e.g. x = 340 gives sprite -100 and map -20. Unlike
     * moveCamera it jumps at once.
     */
    public static void scrollCamera(Actor target) {
        float dx = 200.0f * target.getX() / 680.0f;
        float mapScroll = 40.0f * target.getX() / 680.0f;
        Layer.map.getGroup().setX(-mapScroll);
        Layer.sprite.getGroup().setX(-dx);
    }

    /**
     * Walks the tree depth-first, stopping each Effect and recursing into other groups; an Effect
     * is stopped but never recursed into. begin()/end() iterate a snapshot, so children removed
     * during the walk don't disturb the loop.
     */
    public static void stopAnimations(Group parent) {
        SnapshotArray<Actor> children = parent.getChildren();
        Actor[] items = children.begin();
        for (int i = children.size - 1; i >= 0; i--) {
            Actor actor = items[i];
            if (actor instanceof Effect) {
                ((Effect) actor).stop();
            } else if (actor instanceof Group) {
                stopAnimations((Group) actor);
            }
        }
        children.end();
    }

    public static void enter(GameScreen screenRef) {
        screen = screenRef;
        pending = false;
        running = true;
        SoundManager.resumeMusic();
        // Groups are attached in this order, so moving a call can change which groups stack above
        // others within a layer.
        StageManager.addActorToGroup(Layer.sprite, backCharacters);
        StageManager.addActorToGroup(Layer.sprite, overlayLayer);
        StageManager.addActorToGroup(Layer.sprite, shotLayer);
        StageManager.addActorToGroup(Layer.sprite, spriteLayer);
        StageManager.addActorToGroup(Layer.sprite, spriteEffects);
        StageManager.addActorToGroup(Layer.sprite, backgroundLayer);
        StageManager.addActorToGroup(Layer.sprite, frontCharacters);
        StageManager.addActorToGroup(Layer.effect, fxLayer);
        StageManager.addActorToGroup(Layer.sprite, itemLayer);
        StageManager.addActorToGroup(Layer.sprite, projectileLayer);
        StageManager.addActorToGroup(Layer.sprite, dustEffects);
        StageManager.addActorToGroup(Layer.sprite, foregroundLayer);
        StageManager.addActorToGroup(Layer.effect, flashEffects);
        StageManager.addActorToGroup(Layer.effect, effectLayer);
        // The white overlay is sized 480 by 848 and starts hidden; fadeOutOverlay later schedules
        // its fade.
        fadeOverlay.setColor(Color.WHITE);
        fadeOverlay.setRect(0.0f, 0.0f, 480.0f, 848.0f);
        fadeOverlay.setVisible(false);
        StageManager.addActorToGroup(Layer.effect, fadeOverlay);
        // hero must already exist via createHero. Defense is refreshed before setupRole, and the
        // camera follows the new position before reborn runs.
        hero.setPosition(340.0f, 948.0f);
        GameState.updateDefense();
        hero.setupRole(GameState.getRoleIndex());
        SceneLayers.scrollCamera(hero);
        hero.reborn();
        // Friendly bullets left from an earlier run are released and the stun timer is zeroed, so
        // the hero starts the run unstunned.
        stopShots();
        hero.setStunTimer(0.0f);
        hero.updateShield();
        SoundManager.playSound("entry.ogg");
    }

    public static void addItem(ItemPickup item) {
        itemLayer.addActor(item);
    }

    /**
     * Friendly bullets go to shotLayer and the rest to projectileLayer. spawnRewards and
     * stopProjectiles only touch projectileLayer.
     */
    public static void addBullet(BaseSkill bullet) {
        if (bullet.isFriendly()) {
            shotLayer.addActor(bullet);
        } else {
            projectileLayer.addActor(bullet);
        }
    }

    /**
     * pickCharacter(true) reads index 0 of frontCharacters, so the hero stays first only if
     * createHero ran before any friendly plane was added here.
     */
    public static void addCharacter(BasePlane plane) {
        if (plane.isFriendly()) {
            frontCharacters.addActor(plane);
        } else {
            backCharacters.addActor(plane);
        }
    }

    /**
     * Bounds are half-open: x in [0, 680) and y in [0, screenHeight), so x = 680 or y =
     * screenHeight counts as outside. spawnRewards uses this to choose which projectiles become
     * pickups.
     */
    public static boolean isInside(CombatActor actor) {
        if (actor.getX() < 0.0f) {
            return false;
        }
        if (actor.getX() >= 680.0f) {
            return false;
        }
        if (actor.getY() < 0.0f) {
            return false;
        }
        if (actor.getY() >= GameApplication.screenHeight) {
            return false;
        }
        return true;
    }

    public static BlendGroup getDustEffects() {
        return dustEffects;
    }

    /**
     * Animates both groups over 1 s to the offsets scrollCamera would set. Each moveBy is the
     * target minus the current x; e.g. sprite at -50 with target x 340 moves by -100 - (-50) = -50
     * and ends at -100.
     */
    public static void moveCamera(Actor target) {
        float dx = 200.0f * target.getX() / 680.0f;
        float mapScroll = 40.0f * target.getX() / 680.0f;
        Group mapGroup = Layer.map.getGroup();
        Group spriteGroup = Layer.sprite.getGroup();
        mapGroup.addAction(Actions.moveBy(-mapScroll - mapGroup.getX(), 0.0f, 1.0f));
        spriteGroup.addAction(Actions.moveBy(-dx - spriteGroup.getX(), 0.0f, 1.0f));
    }

    /**
     * Releases every child from the last index down; each child must be a CombatActor or the cast
     * fails.
     */
    private static void releaseAll(Group layer) {
        SnapshotArray<Actor> children = layer.getChildren();
        Actor[] items = children.begin();
        for (int i = children.size - 1; i >= 0; i--) {
            ((CombatActor) items[i]).release();
        }
        children.end();
    }

    /**
     * Pauses or resumes the map, sprite and effect groups together; the ui layer is not touched,
     * so its widgets keep running.
     */
    public static void setDimmed(boolean enabled) {
        dimmed = enabled;
        Layer.map.getGroup().setPaused(dimmed);
        Layer.sprite.getGroup().setPaused(dimmed);
        Layer.effect.getGroup().setPaused(dimmed);
    }

    public static BlendGroup getFlashEffects() {
        return flashEffects;
    }

    public static Group getEffectLayer() {
        return effectLayer;
    }

    public static Group getBackgroundLayer() {
        return backgroundLayer;
    }

    public static Group getForegroundLayer() {
        return foregroundLayer;
    }

    public static Group getShotLayer() {
        return shotLayer;
    }

    public static Group getSpriteLayer() {
        return spriteLayer;
    }

    public static Group getProjectileLayer() {
        return projectileLayer;
    }

    public static Group getFrontCharacters() {
        return frontCharacters;
    }

    public static UserPlane getHero() {
        return hero;
    }

    public static Group getBackCharacters() {
        return backCharacters;
    }

    public static Group getFxLayer() {
        return fxLayer;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void clearPending() {
        pending = false;
    }

    public static Group getOverlayLayer() {
        return overlayLayer;
    }

    /**
     * Releases items, back planes and both bullet groups but keeps the hero, removing its shield
     * and hit effect instead. Effects in the sprite and effect layers are then stopped, and those
     * two groups return to 0,0, undoing the sprite offset set by the camera methods.
     */
    public static void reset() {
        releaseAll(itemLayer);
        releaseAll(backCharacters);
        releaseAll(projectileLayer);
        releaseAll(shotLayer);
        SceneLayers.hero.removeShield();
        SceneLayers.hero.removeHitEffect();
        SceneLayers.hero.stopAllComponents();
        stopAnimations(Layer.sprite.getGroup());
        stopAnimations(Layer.effect.getGroup());
        Layer.sprite.getGroup().setPosition(0.0f, 0.0f);
        Layer.effect.getGroup().setPosition(0.0f, 0.0f);
        SupportPlane.dismiss();
    }

    public static void fadeOutOverlay() {
        // The overlay stays as it is for 2.6 s before FadeOutAction runs.
        SequenceAction action = Actions.sequence(Actions.delay(2.6f), FadeOutAction.obtain());
        fadeOverlay.addAction(action);
    }

    public static boolean isDimmed() {
        return dimmed;
    }

    /**
     * Must run before enter, reset and pickCharacter(true), which all use hero; adding it to an
     * empty frontCharacters puts it at index 0.
     */
    public static void createHero() {
        hero = (UserPlane)CombatActor.create(PlaneType.user);
        frontCharacters.addActor(hero);
        hero.setType(GameState.getRoleIndex());
    }

    /**
     * Indexing from the end keeps the lower indices valid if an update call removes the current
     * child.
     */
    public static void updateCharacters() {
        SnapshotArray<Actor> actors =frontCharacters.getChildren();
        // size is read once; planes added during an update land past it and wait for the next
        // frame.
        int size = actors.size;
        for (int i = size - 1; i >= 0; i--) {
            BasePlane plane =(BasePlane) actors.get(i);
            plane.update();
        }
        actors =backCharacters.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BasePlane plane =(BasePlane) actors.get(i);
            plane.update();
        }

        // Bullets update after all planes and before items, and Rocket.updateTimer runs last, once
        // per frame.
        updateBullets();
        actors =itemLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            ItemPickup item = (ItemPickup) actors.get(i);
            item.update();
        }
        Rocket.updateTimer();
    }

    /**
     * Hostile projectiles update before friendly shots, each group from the last index down.
     */
    public static void updateBullets() {
        SnapshotArray<Actor> actors =projectileLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BaseSkill bullet =(BaseSkill) actors.get(i);
            bullet.update();
        }
        actors =shotLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BaseSkill bullet = (BaseSkill) actors.get(i);
            bullet.update();
        }
    }

    // Turns every on-screen projectile into a pickup and removes it.
    public static void spawnRewards() {
       SnapshotArray<Actor> actors = projectileLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BaseSkill projectile = (BaseSkill) actors.get(i);
            // Projectiles outside isInside's bounds stay in place. The drop and the effect read
            // the projectile's position before release, which comes last.
            if (isInside(projectile)) {
                ItemPickup drop = (ItemPickup)CombatActor.create(GoodsType.goods);
                drop.setType(6);
                drop.launch(0.5f, 30);
                drop.flyToPlayer(1.5f, -1, 1200);
                drop.setPosition(projectile.getX(), projectile.getY());
                itemLayer.addActor(drop);
                ParticleManager.spawnEffectChecked("bianbaoshi", dustEffects, projectile.getX(), projectile.getY(), false, true);
                projectile.release();
            }
        }
    }

    /**
     * Only hostile projectiles are released here; shotLayer is cleared by stopShots.
     */
    public static void stopProjectiles() {
        SnapshotArray<Actor> actors = projectileLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BaseSkill projectile = (BaseSkill) actors.get(i);
            projectile.release();
        }
    }

    /**
     * Every back character must be a Monster for the cast to succeed.
     */
    public static void stopBackCharacters() {
        SnapshotArray<Actor> actors = backCharacters.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            Monster character = (Monster) actors.get(i);
            character.release();
        }
    }

    /**
     * enter calls this so no friendly bullet carries over into a new run.
     */
    public static void stopShots() {
        SnapshotArray<Actor> actors = shotLayer.getChildren();
        for (int i = actors.size - 1; i >= 0; i--) {
            BaseSkill bullet = (BaseSkill) actors.get(i);
            bullet.release();
        }
    }
}
