/*
 * Builds and runs the in-battle HUD. initialize loads the play and pause atlases, places buttons
 * with counter labels and particle effects on the ui layer, and adds a hidden shared shade. Button
 * presses reach handleUltimate, handleShield and openPauseMenu through small listener classes that
 * keep a reference to this object. The dimmed flag in SceneLayers acts as the shared pause state:
 * showOverlay, openPauseMenu and fireStatusEvent set it, and the countdown made by createCountdown
 * clears it after three seconds and resumes sound. refreshHud writes to labels that only
 * initialize creates, and dispose clears the ui layer and marks the HUD inactive.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.action.aim.FadeAction;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.plane.Rocket;
import com.sg.gardavio.battle.plane.SupportPlane;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.Registry;
import com.sg.gardavio.data.StepCounter;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.CongratsBanner;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.lifecycle.Controllable;
import com.sg.gardavio.particle.ParticleManager;

/**
 * 用于处理战斗相关的 HUD 的类和结构。
 * @ClassName: BattleHud
 *
 */
public final class BattleHud {
	/**
	 * 单例
	 */
	private static BattleHud instance = new BattleHud();
	/**
	 * 用于处理游戏界面的对象。
	 */
	public static GameScreen screen;
	/**
	 * 遮光
	 */
	public static DimBackground shade;
	/**
	 * 游戏界面贴图集
	 */
	private TextureAtlas playAtlas;
	/**
	 * 暂停开始按钮贴图集
	 */
	TextureAtlas pauseAtlas;
	/**
	 * 得分标签
	 */
	private CounterLabel scoreLabel;
	/**
	 * 生命数标签
	 */
	private CounterLabel livesLabel;
	/**
	 * 必杀数标签
	 */
	private CounterLabel rageLabel;
	/**
	 * 护盾标签
	 */
	private CounterLabel shieldLabel;
	/**
	 * 菜单组
	 */
	Group menuGroup;
	/**
	 * 角色图标
	 */
	private String[] roleIcons = { "02", "12", "13", "14", "15", "16", "17" };
	/**
	 * 另一角色图标
	 */
	private String[] roleIconsAlt = { "05", "15", "16", "17", "17" };
	/**
	 * 区域数量
	 */
	private final int slotCount = 6;
	/**
	 * 图片名集合
	 */
	private String[] slotRegions = { "04", "05", "06", "07", "02", "03" };
	/**
	 * 特效名集合
	 */
	private String[] slotEffects = { "ui_zanting_chaozhi", "ui_zanting_jixv", "ui_zanting_huizhu", "ui_zanting_huizhu", "ui_zanting_bisha",
			"ui_zanting_hudun" };
	/**
	 * 激活状态
	 */
	private boolean active;

	/**
	 * 创建倒数动作
	 * @param group
	 */
	public static ActionFactory createCountdown(Group group) {
		// The group passed here is removed when the countdown ends; with null, nothing is removed
		// and only the pause state is lifted.
		return ActionFactory.create(new CountdownAction(group));
	}

	/**
	 * 获取单例
	 */
	public static BattleHud getInstance() {
		// The instance is created when the class loads, so callbacks such as PauseOverlayListener
		// reach the same object through this getter.
		return instance;
	}

	/**
	 * The clue only appears while the act is at most 1. Setting dimmed first makes openPauseMenu
	 * and showOverlay do nothing while it is up.
	 */
	public static void fireStatusEvent(int clueId) {
		if (GameState.getAct() <= 1) {
			SceneLayers.setDimmed(true);
			ClueView clueView = new ClueView(clueId);
			StageManager.addActorToGroup(Layer.ui, clueView);
		}
	}

	/**
	 * The button must already be in a group, because the label is added to the button's parent.
	 * The label's position is computed once here and does not follow later moves of the button.
	 */
	private static void attachAt(PopButton button, CounterLabel label, float dx, float dy) {
		label.setPosition(button.getX() + dx, button.getY() + dy);
		button.getParent().addActor(label);
	}

	/**
	 * dispose unloads four of these packs; ui/supply.pack stays loaded.
	 */
	public static void loadUiPacks() {
		AssetLoader.load("ui/supply.pack");
		AssetLoader.load("ui/pause.pack");
		AssetLoader.load("ui/play.pack");
		AssetLoader.load("ui/juqing.pack");
		AssetLoader.load("ui/juqingbg.pack");
	}

	/**
	 * 显示覆盖层
	 */
	private void showOverlay() {
		// Requires a shade built by initialize and an active HUD. It also requires that the scene
		// is not already dimmed, so a second call does not pause sound again. The 0.8 alpha
		// replaces the 0.5 given when the shade was created.
		if ((shade != null) && active && !SceneLayers.isDimmed()) {
			shade.setColor(0.0F, 0.0F, 0.0F, 0.8F);
			shade.setVisible(true);
			SceneLayers.setDimmed(true);
			SoundManager.pauseAll();
		}
	}

	/**
	 * 初始化UI
	 * @param gameScreen
	 */
	public final void initialize(GameScreen gameScreen) {
		// Both atlases must be loaded before any findRegion call below; openPauseMenu and
		// SwitchRegionListener later read pauseAtlas.
		this.playAtlas = AssetLoader.loadAtlas("ui/play.pack");
		this.pauseAtlas = AssetLoader.loadAtlas("ui/pause.pack");
		screen = gameScreen;
		this.active = true;
		// Clears any dimmed state left over from a previous battle, so the pause button works from
		// the start.
		SceneLayers.setDimmed(false);
		PopButton bgButton = new PopButton(this.playAtlas.findRegion("01"));
		StageManager.addActorToGroup(Layer.ui, bgButton);
		// The role index must be valid for both icon tables; roleIconsAlt only covers 0 to 4.
		PopButton roleIcon = new PopButton(this.playAtlas.findRegion(this.roleIcons[GameState.getRoleIndex()]));
		StageManager.addActorToGroup(Layer.ui, roleIcon);
		ParticleManager.attachEffect(bgButton, "ui_zhandou_touxiang", bgButton.getParent(), true);
		// All four labels start from the coin count; the next refreshHud overwrites them with
		// energy, weapon, rage and ammo.
		this.scoreLabel = new CounterLabel(this.playAtlas.findRegion("04"), GameState.getCoins(), -3, (byte) 6);
		this.livesLabel = new CounterLabel(this.playAtlas.findRegion("06"), GameState.getCoins() + "", "X", -3, 0);
		this.rageLabel = new CounterLabel(this.playAtlas.findRegion("10"), GameState.getCoins(), -3, (byte) 6);
		this.shieldLabel = new CounterLabel(this.playAtlas.findRegion("11"), GameState.getCoins(), -3, (byte) 0);
		PopButton panelButton = new PopButton(this.playAtlas.findRegion("03"));
		panelButton.setPosition(90.0F, 0.0F);
		StageManager.addActorToGroup(Layer.ui, panelButton);
		// attachAt is called only after the button is added, because it needs the button's parent.
		attachAt(panelButton, this.scoreLabel, 170.0F, 15.0F);
		PopButton roleIconAlt = new PopButton(this.playAtlas.findRegion(this.roleIconsAlt[GameState.getRoleIndex()]));
		roleIconAlt.alignTo(panelButton, 1, 0.0F);
		StageManager.addActorToGroup(Layer.ui, roleIconAlt);
		attachAt(roleIconAlt, this.livesLabel, 60.0F, 15.0F);
		PopButton ultimateButton = new PopButton(this.playAtlas.findRegion("08"));
		ultimateButton.setAnchoredPosition(0.0F, GameApplication.getDesignHeight(), 3);
		StageManager.addActorToGroup(Layer.ui, ultimateButton);
		// A press runs handleUltimate through ContinueListener.
		ultimateButton.setClickListener(new ContinueListener(this));
		ParticleManager.attachEffect(ultimateButton, "ui_zhandou_bisha", ultimateButton.getParent(), true);
		attachAt(ultimateButton, this.rageLabel, 90.0F, 55.0F);
		PopButton shieldButton = new PopButton(this.playAtlas.findRegion("09"));
		GameApplication.getDesignWidth();
		shieldButton.setAnchoredPosition(480.0F, GameApplication.getDesignHeight(), 4);
		StageManager.addActorToGroup(Layer.ui, shieldButton);
		shieldButton.setClickListener(new ShieldListener(this));
		ParticleManager.attachEffect(shieldButton, "ui_zhandou_hudun", shieldButton.getParent(), true);
		attachAt(shieldButton, this.shieldLabel, 20.0F, 55.0F);
		PopButton pauseButton = new PopButton(this.playAtlas.findRegion("07"));
		GameApplication.getDesignWidth();
		pauseButton.setAnchoredPosition(480.0F, 0.0F, 1);
		pauseButton.setClickListener(new PauseButtonListener(this));
		StageManager.addActorToGroup(Layer.ui, pauseButton);
		ParticleManager.attachEffect(pauseButton, "ui_zhandou_zanting", pauseButton.getParent(), true);
		// The shade is shared through the static field: showOverlay makes it visible and
		// CountdownAction hides it again.
		shade = UiHelper.createDimmer(0.5F);
		shade.setVisible(false);
		StageManager.addActorToGroup(Layer.ui, shade);
	}

	/**
	 * 处理必杀的方法
	 */
	public final void handleUltimate() {
		// Presses are ignored while a rocket is active.
		if (!Rocket.isActive()) {
			if (GameState.getRage() > 0) {
				// Rage is spent only when the support plane is idle; otherwise the press does
				// nothing and the counter is unchanged.
				if (SupportPlane.isIdle()) {
					GameState.setRage(GameState.getRage() - 1);
					// Every entry of Registry.items is cast to StepCounter, so the list may hold
					// only that type.
					for (int i = 0; i < Registry.items.size(); i++) {
						((StepCounter) Registry.items.get(i)).incrementIfSeven();
					}
					SupportPlane.show();
					GameState.bumpStageTally();
				}
			} else if (GameState.hasAchievement(5)) {
				ShopConfig.setCallback(new PauseOverlayListener(this));
				if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
					if (SupplyDialog.isSpecialMode()) {
						SupplyDialog.open(1);
					} else {
						SupplyDialog.open(5);
					}
				} else {
					SupplyDialog.open(15);
				}
				// The overlay dims the scene and pauses sound; PauseOverlayListener later runs
				// showFadePanel to count back into play.
				instance.showOverlay();
			}
		}
	}

	/**
	 * 处理护盾的方法
	 */
	public final void handleShield() {
		if (GameState.getAmmo() > 0) {
			// Spending a shield stops the running flag, adds a fade action and gives the plane a
			// one-second stun timer, then spawns the effect at the plane's current position.
			GameState.useAmmo();
			FadeAction fade = FadeAction.create(Layer.sprite);
			UserPlane plane = SceneLayers.getHero();
			SceneLayers.setRunning(false);
			plane.addAction(fade);
			plane.setStunTimer(1.0F);
			plane.updateShield();
			SoundManager.playSound("shield.ogg");
			ParticleManager.spawnEffect("hudunbaopo", SceneLayers.getDustEffects(), plane.getX(), plane.getY(), false);
		} else if (GameState.hasAchievement(5)) {
			ShopConfig.setCallback(new RetryOverlayListener(this));
			if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
				if (SupplyDialog.isSpecialMode()) {
					SupplyDialog.open(2);
				} else {
					SupplyDialog.open(5);
				}
			} else {
				SupplyDialog.open(15);
			}
			instance.showOverlay();
		}
	}

	/**
	 * 播放开始动画
	 */
	public final void playStartAnimation() {
		SoundManager.playSound("start.ogg");
		// For example, with a screen height of 800 the effect is spawned at (240, 350).
		int startY = GameApplication.screenHeight / 2 - 50;
		Group group = SceneLayers.getFlashEffects();
		ParticleManager.spawnEffect("kaishi", group, 240.0F, startY, false);
		if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0) {
			GameState.getLevelInAct();
		} else {
			GameState.getDifficulty();
		}

		// The holder is a bare Actor used to time the sequence. 0.1 + 0.5 + 1.1 + 0.5 + 1.0
		// seconds means the callback fires about 3.2 seconds after start, and then the holder
		// removes itself.
		Actor holder = new Actor();
		group.addActor(holder);
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.1F));
		action.addAction(Actions.parallel(Actions.moveBy(0.0F, 150.0F, 0.5F, Interpolation.pow3Out), Actions.fadeIn(0.5F),
				Actions.scaleTo(1.0F, 1.0F, 0.5F)));
		action.addAction(Actions.delay(1.1F));
		action.addAction(Actions.moveBy(300.0F, 0.0F, 0.5F));
		action.addAction(Actions.visible(false));
		action.addAction(Actions.delay(1.0F));
		// UnlockTimerListener returns true, so it runs once before removeActor.
		action.addAction(ActionFactory.create(new UnlockTimerListener(this)));
		action.addAction(Actions.removeActor());
		holder.addAction(action);
	}

	/**
	 * 刷新HUD
	 */
	public final void refreshHud() {
		// Must run after initialize, since the labels are null before that.
		this.scoreLabel.setValue(GameState.getEnergy());
		this.livesLabel.setText("X" + GameState.getCurrentWeapon());
		this.rageLabel.setValue(GameState.getRage());
		this.shieldLabel.setValue(GameState.getAmmo());
		// In any mode other than 0, each refresh also asks CongratsBanner whether a banner is due.
		if (com.sg.gardavio.battle.hud.GameState.getGameMode() != 0) {
			CongratsBanner.spawnIfDue();
		}
	}

	/**
	 * 显示淡入面板
	 */
	public final void showFadePanel() {
		// The countdown starts only if the HUD is still active and the scene is still dimmed. It
		// is given null, so no menu group is removed.
		if (this.active && SceneLayers.isDimmed()) {
			Layer.ui.getGroup().addAction(createCountdown(null));
		}
	}

	public final void dispose() {
		// The ui group is cleared before its packs are unloaded. Setting active to false makes
		// showOverlay and showFadePanel do nothing afterwards.
		StageManager.clearGroup(Layer.ui);
		AssetLoader.unload("ui/pause.pack");
		AssetLoader.unload("ui/play.pack");
		AssetLoader.unload("ui/juqingbg.pack");
		AssetLoader.unload("ui/juqing.pack");
		GameState.setCurrentBoss(null);
		this.playAtlas = null;
		GameApplication.clearPendingAction();
		this.active = false;
	}

	/**
	 * 开启暂停菜单
	 */
	public final void openPauseMenu() {
		// The menu opens only when nothing else has dimmed the scene and the hero is alive. A menu
		// group left from an earlier pause is removed before a new one is built.
		if (!SceneLayers.isDimmed() && SceneLayers.getHero().isAlive()) {
			if (this.menuGroup != null) {
				this.menuGroup.remove();
			}

			if (ShopConfig.bonusEnabled) {
				Controllable controllable = GameApplication.controllable;
			}

			if (ShopConfig.getItemId() == 7) {
				Controllable controllable = GameApplication.controllable;
			}

			SceneLayers.setDimmed(true);
			this.menuGroup = new Group();
			PopButton pauseBg = new PopButton(this.pauseAtlas.findRegion("01"));
			// The group's width and height used below are read after this call.
			UiHelper.centerGroupOn(this.menuGroup, pauseBg);
			DimBackground dimmer = new DimBackground();
			float halfWidth = this.menuGroup.getWidth() / 2.0F;
			GameApplication.getDesignWidth();
			// For example, a 480 by 600 group gives the dimmer an origin of (0, -124), from 240 -
			// 240 and 300 - 424.
			dimmer.setBounds(halfWidth - 240.0F, this.menuGroup.getHeight() / 2.0F - 212.0F * 2.0F, GameApplication.getDesignHeight(),
					GameApplication.getDesignHeight() + 100);
			dimmer.setColor(0.0627451F, 0.12156863F, 0.23529412F, 0.7F);
			this.menuGroup.addActor(dimmer);

			// Slot 0 sits at y 40, and slots 1 to 5 at i * 75 + 100, which gives 175, 250, 325,
			// 400 and 475. slotRegions and slotEffects both hold six entries to match slotCount.
			for (int i = 0; i < this.slotCount; i++) {
				PopButton slot = new PopButton(this.pauseAtlas.findRegion(this.slotRegions[i]));
				if (i == 0) {
					slot.setAnchoredPosition(this.menuGroup.getWidth() / 2.0F, 40.0F, 2);
				} else if (i == 3) {
					slot.setAnchoredPosition(this.menuGroup.getWidth() / 2.0F, i * 25 * 3 + 100, 2);
					// Only slot 3 gets a frame listener, which swaps its image with the mute flag.
					slot.setFrameListener(new SwitchRegionListener(this, slot));
				} else if (i <= 5) {
					slot.setAnchoredPosition(this.menuGroup.getWidth() / 2.0F, i * 25 * 3 + 100, 2);
					if (i > 3) {
						// Slots 4 and 5 get an attached effect, while slots 0 to 3 use
						// playEffectOn below.
						ParticleManager.attachEffect(slot, this.slotEffects[i], this.menuGroup, true);
					}
				}

				slot.setClickListener(new MenuButtonListener(this, i));
				this.menuGroup.addActor(slot);
				if (i <= 3) {
					UiHelper.playEffectOn(slot, this.slotEffects[i], this.menuGroup);
				}

				// Early in the first act (level at most 2, act at most 1), and until achievement
				// 27 is set, every slot except 1 is grayed and cannot be touched. Pressing slot 1
				// sets achievement 27.
				if (GameState.getLevelInAct() <= 2 && GameState.getAct() <= 1 && !GameState.hasAchievement(27) && i != 1) {
					slot.setTouchable(Touchable.disabled);
					slot.setColor(Color.GRAY);
				}
			}

			if (GameState.isFirstAct() && !GameState.hasAchievement(27)) {
				// The tutorial marker is placed at y 175, the height of slot 1, which is the only
				// slot that can be pressed during the early lock.
				UiHelper.jiaoxuequanAt(this.menuGroup.getWidth() / 2.0F, 175.0F, this.menuGroup);
			}

			StageManager.addActorToGroup(Layer.ui, this.menuGroup);
		}
	}

	public final boolean isActive() {
		return this.active;
	}
}
