/*
 * Role selection screen. onCreate may force role 2, then builds the background, a clipped demo
 * area holding the battle scene layers and hero, the role title, a row of role buttons, an option
 * panel, a go button and page arrows. It finishes by calling selectRole for the current role.
 * selectRole stores the choice, plays the role sound, swaps the skeleton preview and slides the
 * button row. The needsUnlock and idleTime fields, shared with onUpdate, open a supply dialog
 * after a delay. Each frame, onUpdate also runs the hero's level demo, unlocks role achievements,
 * greys locked previews and updates the pager.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.ClippedGroup;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.PageArrows;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.game.scene.widget.ScrollingImage;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.intro.UiScreen;
import com.badlogic.gdx.utils.Align;

public final class RoleSelectScreen extends UiScreen {
    /**
     * Title region for each role index. Only the entry for the role current when onCreate runs is
     * used.
     */
    final String[] roleTitleRegions = new String[]{"13", "14", "15", "16", "28", "26"};
    /**
     * One button is created per entry, so this array's length sets how many role buttons the row
     * has.
     */
    final String[] roleButtonRegions = new String[]{"06", "07", "08", "09", "30", "10"};
    final String[] roleIconRegions = new String[]{"01", "02", "03", "04", "29", "05"};
    final String[] extraRegions = new String[]{"32", "18", "18", "32", "20", "20"};
    Group roleGroup;
    PageArrows pager;
    /**
     * selectRole sets this for role 4 or 2 when the matching purchase is missing. While it is
     * false, onUpdate keeps idleTime at 0.
     */
    boolean needsUnlock;
    float idleTime;
    ClippedGroup roleMenu;
    TextureAtlas rolesAtlas;
    /**
     * Tip region for each role, looked up by showRoleIcon. An empty entry means that role has no
     * tip image.
     */
    private final String[] tipRegions = new String[]{"", "ads_yuantai", "ads_bumei", "ads_jide", "", "", ""};
    private String[] roleSkeletonNames = new String[]{"conan", "yuantai", "bumei", "jide", "jide", "yuantai", "conan", "yuantai"};
    private float timer = 0.0f;
    /**
     * Sound for each role. An empty name skips playback and leaves already-playing sounds running.
     */
    private String[] roleSoundFiles = new String[]{"chooseke.ogg", "guangyanxuan.ogg", "choosebu.ogg", "jidexuan.ogg", "", "", "", ""};
    private SkeletonActor rolePreview;
    private TextureAtlas bgAtlas;
    private Image tipImage;
    private int currentRole;
    private Group rootGroup;

    /** Click listener for role selection. */
    private final class StageSelectCallback implements ActionListener {
        final RoleSelectScreen owner;
        final int roleIndex;

        StageSelectCallback(RoleSelectScreen roleSelectScreen, int n) {
            this.owner = roleSelectScreen;
            this.roleIndex = n;
        }

        @Override
        public void onAction() {
            // Calls the outer screen's selectRole with this button's index and the button row.
            RoleSelectScreen.this.selectRole(this.roleIndex, this.owner.roleGroup);
        }
    }

    /**
     * Stores the role index, flags roles that still need a purchase, and slides the
     * button row.
     */
    void selectRole(int index, Group roleGroup) {
        GameState.setRole(index);
        // For roles 4 and 2 the flag is only ever set here. It is cleared in onUpdate once the
        // supply dialog opens, or by picking another role.
        if (index == 4) {
            if (!ShopConfig.isPurchased(16)) {
                this.needsUnlock = true;
            }
        } else if (index == 2) {
            if (!ShopConfig.chestOpened && !ShopConfig.isPurchased(17)) {
                this.needsUnlock = true;
            }
        } else {
            this.needsUnlock = false;
        }
        if (!this.roleSoundFiles[index].equals("")) {
            SoundManager.stopAllSounds();
            SoundManager.playSound(this.roleSoundFiles[index]);
        }
        // rolePreview must already exist; onCreate builds it before its first call here.
        if (index >= 4) {
            // Roles 4 and up dispose the current preview and drop the tip image without loading a
            // new skeleton.
            this.rolePreview.dispose();
            if (this.tipImage != null) {
                this.tipImage.remove();
                this.tipImage = null;
            }
        } else {
            // Roles below 4 reset the hero, restart the level-demo timer at 0 and rebuild the
            // preview.
            RoleSelectScreen.resetHero();
            this.timer = 0.0f;
            GameState.setLevel(0);
            this.showRoleIcon(GameState.getRoleIndex());
        }
        // Roles above 3 slide the row one button width (94) to the left, and other roles slide it
        // back to x 0. Either slide takes 0.3 s.
        if (index > 3) {
            roleGroup.addAction(Actions.moveTo(-94.0f, roleGroup.getY(), 0.3f));
        } else {
            roleGroup.addAction(Actions.moveTo(0.0f, roleGroup.getY(), 0.3f));
        }
    }

    /**
     * Disposes any old skeleton and removes any old tip image. It then loads the idle skeleton for
     * role n, greys it if the role is locked, and adds it to rootGroup together with the tip when
     * role n has one.
     */
    private void showRoleIcon(int n) {
        if (this.rolePreview != null) {
            this.rolePreview.dispose();
        }
        if (this.tipImage != null) {
            this.tipImage.remove();
            this.tipImage = null;
        }
        if (!this.tipRegions[n].equals("")) {
            this.tipImage = new PopButton(this.rolesAtlas.findRegion(this.tipRegions[n]));
        }
        this.rolePreview = SkeletonActor.loadSkeleton(this.roleSkeletonNames[n], true, AnimState.idel);
        if (RoleSelectScreen.isRoleLocked(n)) {
            this.rolePreview.setColor(Color.GRAY);
        }
        // The height follows the current role index rather than n: role 1 sits at y 230 and other
        // roles at 200.
        this.rolePreview.setPosition(340.0f, GameState.getRoleIndex() == 1 ? 230 : 200);
        this.rootGroup.addActor(this.rolePreview);
        if (this.tipImage != null) {
            this.tipImage.setPosition(480.0f - this.tipImage.getWidth() / 2.0f, 390.0f, Align.center);
            this.rootGroup.addActor(this.tipImage);
        }
    }

    /**
     * Once purchase 16 is owned, no role is locked. Otherwise the result follows isRoleLocked(n).
     */
    static boolean isRoleLocked(int n) {
        if (!ShopConfig.isPurchased(16)) {
            boolean bl = GameState.isRoleLocked(n);
            return bl;
        }
        return false;
    }

    /**
     * Only for roles below 4: resets the hero to level 0 with 100 hp, restarts its components,
     * clears any pending animation and stops shots.
     */
    static void resetHero() {
        if (GameState.getRoleIndex() < 4) {
            UserPlane userPlane = SceneLayers.getHero();
            GameState.setLevel(0);
            userPlane.setupRole(GameState.getRoleIndex());
            userPlane.setActive(true);
            userPlane.setHp(100);
            userPlane.startAllComponents();
            userPlane.setPendingAnimation(null);
            SceneLayers.stopShots();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must run before currentRole is read, so the forced role 2 is the one shown.
        if (GameState.getLevelInAct() > 1 && !ShopConfig.isPurchased(17)) {
            GameState.setRole(2);
        }
        this.currentRole = GameState.getRoleIndex();
        SoundManager.resumeMusic();
        this.rolesAtlas = this.loadAtlas("select_roles");
        this.bgAtlas = this.loadAtlas("select_bg");
        PopButton background = new PopButton(this.bgAtlas.findRegion("bg"));
        background.setPosition(0.0f, 0.0f);
        StageManager.addActorToGroup(Layer.ui, background);
        this.rootGroup = new Group();
        this.roleMenu = new ClippedGroup();
        this.roleMenu.setPosition(7.0f, 70.0f);
        ScrollingImage scrollingImage = new ScrollingImage(this.rolesAtlas.findRegion("25"));
        scrollingImage.setPosition(7.0f, 40.0f);
        this.roleMenu.addActor(scrollingImage);
        PopButton clipImage = new PopButton(this.rolesAtlas.findRegion("25"));
        // The clip width comes from region "25". clipImage is used only for this measurement and
        // is never added.
        this.roleMenu.enableClipping(10.0f, clipImage.getWidth());
        // Adding the battle layers to the clipped menu moves them out of their previous parents,
        // so the hero demo draws inside the clip.
        this.roleMenu.addActor(SceneLayers.getShotLayer());
        this.roleMenu.addActor(SceneLayers.getSpriteLayer());
        this.roleMenu.addActor(SceneLayers.getBackgroundLayer());
        this.roleMenu.addActor(SceneLayers.getSpriteEffects());
        this.roleMenu.addActor(SceneLayers.getDustEffects());
        this.roleMenu.addActor(SceneLayers.getForegroundLayer());
        this.roleMenu.addActor(SceneLayers.getFrontCharacters());
        // Position is set before resetHero resets the hero's level and components.
        SceneLayers.getHero().setPosition(100.0f, 230.0f);
        RoleSelectScreen.resetHero();
        this.rootGroup.addActor(this.roleMenu);
        PopButton roleTitle = new PopButton(this.rolesAtlas.findRegion(this.roleTitleRegions[GameState.getRoleIndex()]));
        roleTitle.setFrameListener(new StagePositionUpdater(this, roleTitle));
        UiHelper.centerGroupOn(this.rootGroup, roleTitle);
        this.rootGroup.addActor(roleTitle);
        this.rootGroup.setPosition(0.0f, 60.0f);
        StageManager.addActorToGroup(Layer.ui, this.rootGroup);
        PopButton lastRoleImage = new PopButton(this.rolesAtlas.findRegion("27"));
        lastRoleImage.setPosition(240.0f, 200.0f, Align.center);
        this.rootGroup.addActor(lastRoleImage);
        lastRoleImage.setFrameListener(new VisibilityToggleListener(this, lastRoleImage));
        this.showRoleIcon(GameState.getRoleIndex());
        this.rootGroup.addListener(new StageSwipeListener(this));
        this.roleGroup = new Group();
        // The button row starts at y 500. selectRole later moves it only horizontally.
        this.roleGroup.setPosition(0.0f, 500.0f);
        StageManager.addActorToGroup(Layer.ui, this.roleGroup);
        for (int i = 0; i < this.roleButtonRegions.length; ++i) {
            PopButton roleButton = new PopButton(this.rolesAtlas.findRegion(this.roleButtonRegions[i]));
            // Buttons are spaced 94 apart starting at x = -30. For example, button 5 sits at 5 *
            // 94 - 30 = 440.
            roleButton.setPosition(i * 94 - 30, 0.0f);
            roleButton.setHitArea(40.0f, roleButton.getHeight());
            roleButton.setFrameListener(new StageButtonStateUpdater(this, i, roleButton));
            // Each button plays select.ogg and then calls selectRole with its own index.
            roleButton.addClickListener("select.ogg", new StageSelectCallback(this, i));
            this.roleGroup.addActor(roleButton);
        }
        StageManager.addActorToGroup(Layer.ui, new OptionPanel(this.rolesAtlas.findRegion("22"), new ConfirmListener(this), false));
        PopButton goButton = new PopButton(this.loadAtlas("tools").findRegion("19"));
        goButton.setAnchoredPosition(480.0f, GameApplication.getDesignHeight(), 4);
        goButton.setClickListener(new StageEntryTask(this));
        StageManager.addActorToGroup(Layer.ui, goButton);
        goButton.setFrameListener(new StageMarkerUpdater(this, goButton));
        // Without achievement 2, the whole UI layer ignores touches until TouchEnableAction
        // re-enables them a little after one second.
        if (!GameState.hasAchievement(2)) {
            Layer.ui.getGroup().setTouchable(Touchable.disabled);
            Layer.ui.getGroup().addAction(ActionFactory.create(new TouchEnableAction(this)));
        }
        // The page count passed to the pager is roleIconRegions.length - 1, which is 5.
        this.pager = new PageArrows(this.rolesAtlas.findRegion("11"), this.rolesAtlas.findRegion("12"), this.roleIconRegions.length - 1);
        this.pager.setY(GameApplication.getHalfDesignHeight() + 170);
        this.pager.layoutArrows();
        StageManager.addActorToGroup(Layer.ui, this.pager);
        // Runs last because it disposes rolePreview and moves roleGroup, both built above.
        this.selectRole(GameState.getRoleIndex(), this.roleGroup);
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // The body only runs if the loop reaches i = 3, which requires roles 0..3 all to be
        // unlocked.
        for (int i = 0; i < 4 && !GameState.isRoleLocked(i); ++i) {
            if (i != 3) continue;
            // Once this flag is set, the static isRoleLocked returns false for every role.
            ShopConfig.purchasedFlags[16] = true;
        }
        SceneLayers.updateBullets();
        UserPlane userPlane = SceneLayers.getHero();
        // Moves the hero's owner to the hero's position on every frame.
        userPlane.getOwner().setPosition(userPlane.getX(), userPlane.getY());
        // Level demo for roles below 4. Every 0.8 s it calls levelUp and restarts the components,
        // and reaching 4 plays baozou1 with baozou2 queued. At level 4 the timer keeps running
        // until it passes 2 s, then the level drops to 0, baozou3 plays and daiji is queued. For
        // example, from level 0 it takes four steps, about 3.2 s, to reach 4.
        if (GameState.getRoleIndex() < 4) {
            this.timer += Gdx.graphics.getDeltaTime();
            if (this.timer >= 0.8f) {
                userPlane = SceneLayers.getHero();
                if (GameState.getPlayerLevel() == 4) {
                    if (this.timer > 2.0f) {
                        GameState.setLevel(0);
                        userPlane.playAnimation("baozou3", (byte)0);
                        userPlane.setPendingAnimation("daiji");
                        this.timer = 0.0f;
                        userPlane.stopAllComponents();
                        userPlane.startAllComponents();
                    }
                } else {
                    if (GameState.levelUp() == 4) {
                        userPlane.playAnimation("baozou1", (byte)2);
                        userPlane.setPendingAnimation("baozou2");
                    }
                    this.timer = 0.0f;
                    userPlane.stopAllComponents();
                    userPlane.startAllComponents();
                }
            }
        }
        // Achievement 33 needs only role 3 unlocked, while the loop below also requires roles 0 to
        // 2.
        if (!GameState.isRoleLocked(3)) {
            Achievement.unlock(33);
        }
        // Same all-four-unlocked condition as the loop above.
        for (int i = 0; i < 4 && !GameState.isRoleLocked(i); ++i) {
            if (i != 3) continue;
            Achievement.unlock(34);
        }
        // Uses the static isRoleLocked, so once purchase 16 is owned the preview is always drawn
        // white.
        if (RoleSelectScreen.isRoleLocked(GameState.getRoleIndex())) {
            if (this.rolePreview != null) {
                this.rolePreview.setColor(Color.GRAY);
            }
        } else if (this.rolePreview != null) {
            this.rolePreview.setColor(Color.WHITE);
        }
        this.pager.updateVisibility(GameState.getRoleIndex());
        // idleTime only builds up while needsUnlock is true; on any other frame it is set back to
        // 0.
        this.idleTime += StageManager.getDeltaTime();
        if (!this.needsUnlock) {
            this.idleTime = 0.0f;
        }
        // Role 2 waits over 1 s before offering purchase 17; role 4 waits over 3 s before
        // offering 16.
        if (this.idleTime > 1.0f && GameState.getRoleIndex() == 2) {
            this.needsUnlock = false;
            // needsUnlock is cleared before opening the dialog, so it opens once and idleTime
            // returns to 0 on the next frame.
            SupplyDialog.open(17);
        }
        if (this.idleTime > 3.0f && GameState.getRoleIndex() == 4) {
            this.needsUnlock = false;
            SupplyDialog.open(16);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
    }
}
