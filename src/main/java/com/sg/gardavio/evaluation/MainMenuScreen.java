/*
 * Main menu screen with two start paths, chosen in onCreate by GameState.isReady. On the first
 * start it marks the state ready and plays the logo skeleton, the intro CG when unseen, and a
 * preload screen. It keeps a login or tap-anywhere button group in root, and the menu itself is
 * built later by onLogoEnd, reached from the guest button through GroupShowListener or from
 * onUpdate while needsRelayout is set. On later starts onCreate builds the promo buttons, top
 * button row, help panel, award panel and daily login and bonus popups at once. Teaching dialogs
 * chain through small callback classes, and the static instance lives from onCreate to dispose.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.NoticePanel;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.intro.UiScreen;

public final class MainMenuScreen extends UiScreen {
	/**
	 * Group of first-start login or tap-area buttons; onLogoEnd hides the actor it is given.
	 */
	public Group root;
	
	/**
	 * Loaded in onCreate before any builder runs; the promo, top-row and popup regions and the Eva
	 * teaching's button all come from it.
	 */
	TextureAtlas menuAtlas;
	/**
	 * Holds the bg region drawn as the background in onCreate and again in onLogoEnd.
	 */
	private TextureAtlas menuBgAtlas;
	
	/**
	 * Built at scale 0 by buildHelpPanel; showHelpPanel and hideHelpPanel scale it to 1 or 0 over
	 * 0.2 seconds.
	 */
	Group helpPanel;
	
	/**
	 * Created only in onCreate's first-start branch; onLogoEnd disposes it.
	 */
	SkeletonActor logoAnim;
	/**
	 * Intro CG, built on the first start and started only while GameState reports it unseen.
	 */
	CgScene cgScene;
	
	/**
	 * While true, each onUpdate calls onLogoEnd with root; onLogoEnd sets it back to false.
	 */
	private boolean needsRelayout;
	/**
	 * Replaced with a new panel by each buildAwardPanel call.
	 */
	AwardPanel awardPanel;
	
	/**
	 * Set at the start of onCreate and cleared in dispose.
	 */
	public static MainMenuScreen instance;
	
	/**
	 * Read when buildHelpPanel runs: if ShopConfig.giftsEnabled is also true, the about label gets
	 * the aboutDx text. hideHelpPanel clears it.
	 */
	boolean dxVersion;
	
	/**
	 * Screen position of the region-28 special button in the top row, recorded by buildMenuButtons
	 * for EvaRegionCallback.
	 */
	float startX, startY;
	
	boolean enabled = true;
	private String[] promoIds = new String[] { "05", "21", "22", "23", "24", "25" };
	/**
	 * Eight popup button regions; the index decides grid cell and MenuSwitchListener action, with
	 * index 3 as the sound toggle and index 7 gated by ShopConfig.vipEnabled.
	 */
	private String[] popupButtonRegions = new String[] { "09", "10", "11", "12", "13", "30", "20", "34" };
	/**
	 * Set only by the byte constructor; onCreate's later-start path then opens teaching dialog 19
	 * if achievement 19 is missing.
	 */
	private boolean showIntroHint;

	public MainMenuScreen() {
		this.showIntroHint = false;
	}
	
	/**
	 * The byte argument is ignored; choosing this overload is what turns the intro hint on.
	 */
	public MainMenuScreen(byte b) {
		this.showIntroHint = true;
	}

	// Teaching dialog pointing at the story mode button
	void showStoryModeTeach() {
		// The dialog is opened with the same id 14 that gates it, so it is skipped once
		// achievement 14 is recorded; UnlockTimerListener calls this after the post-logo touch
		// lock.
		if (!GameState.hasAchievement(14)) {
			TeachDialog teachDialog = new TeachDialog();
			teachDialog.open(14, 1);
			
			// Temporary button for pointing
			PopButton tempButton = new PopButton(menuAtlas.findRegion("03"));
			// The y value matches the left promo button's resting height: the promo group's offset
			// height/2 - 230 plus the 30 the button rises. The button is not added to the stage
			// here; PromoIntroCallback points at it and plays an effect on it.
			tempButton.setPosition(
					GameApplication.getCenterX() - tempButton.getWidth() / 2f,
					GameApplication.getHeight() / 2 - 230 + 30);
			
			teachDialog.sayDefault(
					GameText.teach_menu_1.getText(),
					new PromoIntroCallback(this, teachDialog, tempButton));
			StageManager.addActorToGroup(Layer.ui, teachDialog);
		}
	}

	/**
	 * Builds a region-17 marker that ignores touch, so taps fall through to the button it marks;
	 * the marked button is handed to FadeOutActorListener as its frame listener.
	 */
	private Actor createHintButton(Actor triggerActor) {
		PopButton hintButton = new PopButton(menuAtlas.findRegion("17"));
		hintButton.setTouchable(Touchable.disabled);
		hintButton.setFrameListener(new FadeOutActorListener(this, hintButton, triggerActor));
		return hintButton;
	}

	void showActivationInput() {
		// Opens the platform text-input prompt; NameInputListener receives the entered text or the
		// cancel.
		Gdx.input.getTextInput(new NameInputListener(this), "\u8bf7\u8f93\u5165\u6fc0\u6d3b\u7801", "", "");
	}

	void showHelpPanel() {
		helpPanel.addAction(Actions.scaleTo(1f, 1f, 0.2f));
	}

	void hideHelpPanel() {
		// Cleared before hiding, so a later buildHelpPanel picks the plain about text.
		dxVersion = false;
		helpPanel.addAction(Actions.scaleTo(0f, 0f, 0.2f));
	}

	void showLevelInput() {
		// Same prompt mechanism as showActivationInput, with NumberInputListener handling the
		// reply.
		Gdx.input.getTextInput(new NumberInputListener(this), "\u8bbe\u7f6e\u5173\u5361", "", "");
	}
	
	/**
	 * Builds four promo buttons that slide in from the screen sides over 0.8 seconds with elastic
	 * easing, all in one group raised to height/2 - 230, which is 170 on an 800-high screen.
	 */
	private void buildPromoButtons() {
		Group promoGroup = new Group();

		// Left promo button
		PopButton promoLeft = new PopButton(menuAtlas.findRegion("03"));
		// Starts one width left of the group's origin, so it is fully off screen; moveBy(width +
		// 25, 30) leaves it resting at (25, 30).
		promoLeft.setPosition(-promoLeft.getWidth(), 0f);
		SequenceAction seq = Actions.sequence();
		seq.addAction(Actions.moveBy(promoLeft.getWidth() + 25f, 30f, 0.8f, Interpolation.elasticOut));
		promoLeft.addAction(seq);
		promoLeft.setClickListener(new MusicStopListener(this));
		promoGroup.addActor(promoLeft);
		
		// Attach particle effect to left button
		Effect effect = ParticleManager.attachEffect(promoLeft, "juqingmoshi", promoGroup, true);
		promoLeft.setFrameListener(new ActorPositionSync(this, effect, promoLeft));

		// Right promo button
		PopButton promoRight = new PopButton(menuAtlas.findRegion("19"));
		// Starts at the right screen edge; moving left by width + 25 leaves a 25 gap on the right,
		// at y 140.
		promoRight.setPosition(GameApplication.getWidth(), 140f);
		promoRight.addAction(Actions.moveBy(-promoRight.getWidth() - 25f, 0f, 0.8f, Interpolation.elasticOut));
		promoRight.setClickListener(new LockedTipListener(this));
		promoGroup.addActor(promoRight);
		
		// Hint for right button
		Actor hintActor1 = createHintButton(promoRight);
		promoGroup.addActor(hintActor1);
		
		promoRight.setFrameListener(new GrayOutListener2(this, promoRight));

		// Center promo button (top)
		PopButton promoTop = new PopButton(menuAtlas.findRegion("27"));
		promoTop.setPosition(GameApplication.getWidth(), 360f);
		// moveTo keeps y at 360 and centres the button 15 left of the screen centre.
		promoTop.addAction(Actions.moveTo(
				GameApplication.getCenterX() - promoTop.getWidth() / 2 - 15f,
				promoTop.getY(), 0.8f, Interpolation.elasticOut));
		promoTop.setClickListener(new StageSelectListener(this));
		promoGroup.addActor(promoTop);
		
		// Effect for the top button, created on the left button
		Effect topEffect = ParticleManager.attachEffect(promoLeft, "VIPflash", promoGroup, true);
		promoTop.setFrameListener(new CenterSyncTimer(this, topEffect, promoTop));

		// Center promo button (bottom)
		PopButton promoBottom = new PopButton(menuAtlas.findRegion("26"));
		// Slides in from the left at y 260 to 13 left of centre; the intro hint in onCreate places
		// its button at this resting spot.
		promoBottom.setPosition(-promoBottom.getWidth(), 260f);
		promoBottom.addAction(Actions.moveTo(
				GameApplication.getCenterX() - promoBottom.getWidth() / 2 - 13f,
				promoBottom.getY(), 0.8f, Interpolation.elasticOut));
		promoBottom.setClickListener(new RankGateListener(this));
		promoGroup.addActor(promoBottom);
		
		// Hint for incomplete act
		if (!GameState.isActReached(3)) {
			Actor hintActor2 = createHintButton(promoBottom);
			promoGroup.addActor(hintActor2);
		}
		
		promoGroup.setPosition(0f, GameApplication.getHeight() / 2 - 230);
		StageManager.addActorToGroup(Layer.ui, promoGroup);
	}

	/**
	 * Builds the top button row, which starts 50 above the screen top and drops into view. Also
	 * builds the menu popup, hidden at scale 0.
	 */
	private void buildMenuButtons() {
		Group rootGroup = new Group();
		// Starts 50 above the top edge; the moveBy at the end drops it to exactly the screen
		// height, which the row's offsets are measured from.
		rootGroup.setPosition(0f, GameApplication.getHeight() + 50f);
		
		PopButton shopBtn = new PopButton(menuAtlas.findRegion("04"));
		shopBtn.setAnchoredPosition(95f, 0f, 3);
		shopBtn.setClickListener(new ShopOpenListener(this));
		rootGroup.addActor(shopBtn);
		
		PopButton specialBtn = new PopButton(menuAtlas.findRegion("28"));
		// Placed relative to shopBtn, and infoBtn relative to this one, so the order of these
		// calls decides the layout.
		specialBtn.alignTo(shopBtn, 1, 0f);
		// startX needs no offset because the row group sits at x 0. startY adds the screen height
		// because after its 50 drop the group's y equals that height; for example, height 800 and
		// a local y of -60 give 740.
		startX = specialBtn.getX();
		startY = GameApplication.getHeight() + specialBtn.getY();
		specialBtn.setClickListener(new Rank2GateListener(this));
		rootGroup.addActor(specialBtn);
		
		// Show marker if achievement not unlocked
		if (!Achievement.getAchievement(42).isUnlocked()) {
			UiHelper.addPointMarker(specialBtn, 5, -5f, 5f);
		}
		
		PopButton infoBtn = new PopButton(menuAtlas.findRegion("24"));
		infoBtn.alignTo(specialBtn, 1, 0f);
		infoBtn.setClickListener(new NewScreenListener(this));
		rootGroup.addActor(infoBtn);
		
		// The returned marker actor is passed to CoinVisibilityListener, which is set as infoBtn's
		// frame listener.
		Actor coinActor = UiHelper.addPointMarker(infoBtn, 0, 5f, 10f);
		infoBtn.setFrameListener(new CoinVisibilityListener(this, coinActor));
		
		PopButton settingsBtn = new PopButton(menuAtlas.findRegion("33"));
		settingsBtn.setAnchoredPosition(0f, 0f, 3);
		rootGroup.addActor(settingsBtn);
		
		settingsBtn.setClickListener(new ShowHListener(this));
		
		PopButton iapBtn = new PopButton(menuAtlas.findRegion("29"));
		// Anchored one button height below settingsBtn's spot.
		iapBtn.setAnchoredPosition(0f, -iapBtn.getHeight(), 3);
		// Added only while item 7 is unpurchased; the pulse and listeners below are set even when
		// it is not added.
		if (!ShopConfig.isPurchased(7)) {
			rootGroup.addActor(iapBtn);
		}
		
		iapBtn.pulse(1.15f);
		
		iapBtn.setFrameListener(new HideOnFlagListener(this, iapBtn));
		iapBtn.setClickListener(new ModeSevenListener(this));
		
		// Menu popup
		Group popupGroup = new Group();
		PopButton popupBg = new PopButton(menuAtlas.findRegion("08"));
		// The popup group takes the background's size, which the positioning at the end relies on.
		popupGroup.setBounds(0f, 0f, popupBg.getWidth(), popupBg.getHeight());
		// Scale pivot for the popup. It starts at scale 0 and stays hidden until closeBtn's
		// ScaleToggleListener changes the scale.
		popupGroup.setOrigin(280f, 210f);
		popupGroup.setScale(0f);
		popupGroup.addActor(popupBg);
		
		// Add popup buttons (4x2 grid)
		for (int i = 0; i < popupButtonRegions.length; i++) {
			PopButton popupBtn = new PopButton(menuAtlas.findRegion(popupButtonRegions[i]));
			
			// Sound button (index 3)
			if (i == 3 && GameState.isMuted()) {
				// Region 14 replaces the icon when the game is already muted.
				popupBtn.setDrawable(new TextureRegionDrawable(menuAtlas.findRegion("14")));
			}
			
			// MenuSwitchListener gets the index, the button and the popup, so the order of
			// popupButtonRegions decides each button's action.
			popupBtn.setClickListener(new MenuSwitchListener(this, i, popupBtn, popupGroup));
			// Four columns 76 apart and rows 86 apart. For example, i = 5 gives x 1*76+10 = 86 and
			// y 1*86+30 = 116, while i = 7 gives (238, 116) before its extra 10.
			popupBtn.setPosition(i % 4 * 76 + 10, i / 4 * 86 + 30);
			
			// Button 7 sits 10 higher
			if (i == 7) {
				popupBtn.setY(popupBtn.getY() + 10f);
				
				// Hide if VIP disabled
				if (!ShopConfig.vipEnabled) continue;
			}
			
			popupGroup.addActor(popupBtn);
		}
		
		// Close button
		PopButton closeBtn = new PopButton(menuAtlas.findRegion("07"));
		closeBtn.setClickListener(new ScaleToggleListener(this, popupGroup));
		closeBtn.setAnchoredPosition(GameApplication.getWidth(), GameApplication.getHeight(), 4);
		// The right edge is flush with the screen and the top edge sits at closeBtn's y, so the
		// popup hangs directly below the close button.
		popupGroup.setPosition(GameApplication.getWidth() - popupGroup.getWidth(), closeBtn.getY() - popupGroup.getHeight());
		
		// Add to screen
		StageManager.addActorToGroup(Layer.ui, closeBtn);
		// Drops 50 over 0.5 seconds with bounceIn; only rootGroup moves, while closeBtn and the
		// popup are placed directly.
		rootGroup.addAction(Actions.moveBy(0f, -50f, 0.5f, Interpolation.bounceIn));
		StageManager.addActorToGroup(Layer.ui, rootGroup);
		StageManager.addActorToGroup(Layer.ui, popupGroup);
	}

	/**
	 * Builds the help panel from the help atlas (background, help text, about text and a close
	 * button), left at scale 0 until showHelpPanel.
	 */
	private void buildHelpPanel() {
		helpPanel = new Group();
		TextureAtlas helpAtlas = loadAtlas("help");
		
		// Panel background
		PopButton panelBg = new PopButton(helpAtlas.findRegion("02"));
		UiHelper.centerGroupOn(helpPanel, panelBg);
		
		// Close button
		PopButton closeBtn = new PopButton(helpAtlas.findRegion("01"));
		// Uses helpPanel's size as it stands after centerGroupOn above, centring the button
		// horizontally 20 below the top.
		closeBtn.setAnchoredPosition(helpPanel.getWidth() / 2f, helpPanel.getHeight() - 20f, 7);
		closeBtn.setClickListener(new RefreshPanelListener(this));
		
		// Add background first
		helpPanel.addActor(panelBg);
		
		// Help text
		Label helpLabel = UiHelper.createWrappedLabel(GameText.help.getText(), Color.WHITE, 0.9f, 260);
		helpLabel.setPosition(54f, 130f);
		helpPanel.addActor(helpLabel);
		
		// About/DX text
		String aboutText;
		if (dxVersion && ShopConfig.giftsEnabled) {
			aboutText = GameText.aboutDx.getText();
		} else {
			aboutText = GameText.about.getText();
		}
		
		Label aboutLabel = UiHelper.createWrappedLabel(aboutText, Color.WHITE, 0.67f, 280);
		aboutLabel.setPosition(50f, 365f);
		helpPanel.addActor(aboutLabel);
		
		// Add close button on top
		helpPanel.addActor(closeBtn);
		
		// Particle effect on close button
		ParticleManager.attachEffect(closeBtn, "ui_bangzhu_fanhui", helpPanel, true);
		
		// AboutTextListener gets the about label and is set as the background's frame listener.
		panelBg.setFrameListener(new AboutTextListener(this, aboutLabel));
		
		// Start hidden
		helpPanel.setScale(0f);
		Group panel = helpPanel;
		StageManager.addActorToGroup(Layer.ui, panel);
	}

	/**
	 * Skipped once the notice has been closed; otherwise shown only once achievement 19 is set.
	 */
	private static void showBonusPopup() {
		if (GameState.isNoticeClosed()) return;
		
		if (GameState.hasAchievement(19)) {
			NoticePanel bonusPanel = new NoticePanel();
			StageManager.addActorToGroup(Layer.ui, bonusPanel);
		}
	}

	/**
	 * Both menu paths call this, and each call replaces awardPanel with a new panel built for this
	 * screen.
	 */
	private void buildAwardPanel() {
		awardPanel = new AwardPanel(this);
		awardPanel.buildPanel();
	}
	
	@Override
	public final void onCreate() {
		// Set before super.onCreate, so instance already refers to this screen while that call
		// runs.
		instance = this;
		super.onCreate();
		
		// Slot 1 is loaded before the GameState checks that follow.
		SaveManager.loadSlot(1);
		
		// Both atlases must be loaded before any builder or callback reads menuAtlas or
		// menuBgAtlas.
		menuAtlas = loadAtlas("menu");
		menuBgAtlas = loadAtlas("menubg");
		
		// Background
		PopButton bgImage = new PopButton(menuBgAtlas.findRegion("bg"));
		StageManager.addActorToGroup(Layer.ui, bgImage);
		
		// First start: show logo and loading screen
		if (!GameState.isReady()) {
			// setReady is called at once, so a later onCreate that sees isReady true takes the
			// plain menu path below.
			GameState.setReady();
			
			// Setup loading screen
			PreloadScreen loadingScreen = new PreloadScreen();
			
			cgScene = new CgScene();
			cgScene.build();
			
			// Create logo animation
			logoAnim = SkeletonActor.loadSkeleton("logo1", false, AnimState.animation, true);
			// Logo and CG scene stay paused while the font and music are set up, then are resumed.
			logoAnim.setPaused(true);
			
			cgScene.setPaused(true);
			SoundManager.pauseMusic();
			
			// Load fonts and sounds
			AssetLoader.load("zx.fnt");
			SoundManager.selectMusic("bgm.ogg");
			SoundManager.resumeMusic();
			UiHelper.loadFont();
			
			cgScene.setPaused(false);
			logoAnim.setPaused(false);
			
			AssetLoader.finishLoading();
			
			// Dimmer background
			DimBackground dimmer = UiHelper.createDefaultDimmer();
			dimmer.setColor(0.007843138f, 0.08627451f, 0.21568628f, 1f);
			StageManager.addActorToGroup(Layer.ui, dimmer);
			// Made non-touchable so the full-screen dimmer does not take taps itself.
			dimmer.setTouchable(Touchable.disabled);
			
			// Position logo
			logoAnim.setPosition(GameApplication.getCenterX(), GameApplication.getCenterY());
			// When the logo animation ends, the preload screen is marked loaded;
			// SoundEffectCallback is set as a separate animation listener.
			logoAnim.setFinishListener(new LogoFinishListener(this, loadingScreen));
			logoAnim.setListener(new SoundEffectCallback(this));
			
			// Add logo to screen
			Actor logoActor = logoAnim;
			StageManager.addActorToGroup(Layer.ui, logoActor);
			
			Group buttonGroup = new Group();
			
			// A non-zero item id selects tap-anywhere mode: the group is sized to the whole screen
			// and its ClickToPanelListener takes taps, while image 15 ignores touch.
			if (ShopConfig.getItemId() != 0) {
				// Full screen tap area with image "15"
				PopButton diImage = new PopButton(menuAtlas.findRegion("15"));
				diImage.setPosition(GameApplication.getCenterX(), GameApplication.getCenterY() + 200, Align.center);
				diImage.setTouchable(Touchable.disabled);
				buttonGroup.addActor(diImage);
				
				buttonGroup.setBounds(0, 0, GameApplication.getWidth(), GameApplication.getHeight());
				buttonGroup.addListener(new ClickToPanelListener(this, buttonGroup));
			} else {
				// Normal login interface
				PopButton bgDi = new PopButton(menuAtlas.findRegion("di"));
				bgDi.setPosition(GameApplication.getCenterX(), GameApplication.getCenterY() + 200, Align.center);
				buttonGroup.addActor(bgDi);
				
				// Login button
				PopButton loginBtn = new PopButton(menuAtlas.findRegion("denglu"));
				// The centre is set at bgDi's left edge plus half a login width, so the login
				// button's left edge lines up with bgDi's left edge.
				loginBtn.setPosition(
						bgDi.getX() + loginBtn.getWidth() / 2,
						bgDi.getY(Align.center), Align.center);
				buttonGroup.addActor(loginBtn);
				
				// Small text
				PopButton smallText = new PopButton(menuAtlas.findRegion("xiaozi"));
				// Placed 50 above the login button's centre. It is added only when the extra-life
				// flag is off; otherwise it is left out and hidden.
				smallText.setPosition(
						loginBtn.getX(Align.center),
						loginBtn.getY(Align.center) + 50, Align.center);
				if (!GameState.isExtraLife()) {
					buttonGroup.addActor(smallText);
				} else {
					smallText.setVisible(false);
				}
				
				// Login button listener
				loginBtn.setClickListener(new AboutListener(this));
				
				// Guest mode button
				PopButton playerModeBtn = new PopButton(menuAtlas.findRegion("youkemoshi"));
				// The centre lies half a login width to the right of bgDi's centre.
				playerModeBtn.setPosition(
						bgDi.getX(Align.center) + loginBtn.getWidth() / 2,
						bgDi.getY(Align.center), Align.center);
				buttonGroup.addActor(playerModeBtn);
				
				// The guest button passes this group to onLogoEnd through GroupShowListener, which
				// builds the menu and hides the group.
				playerModeBtn.setClickListener(new GroupShowListener(this, buttonGroup));
			}
			
			PopButton helpBtn = new PopButton(menuAtlas.findRegion("xin"));
			// Align.center puts the button's centre at (width - w, height - h - 50), so its right
			// half reaches only to width - w/2.
			helpBtn.setPosition(
					GameApplication.getWidth() - helpBtn.getWidth(),
					GameApplication.getHeight() - helpBtn.getHeight() - 50, Align.center);
			buttonGroup.addActor(helpBtn);
			
			// onUpdate passes root to onLogoEnd.
			root = buttonGroup;
			
			// Loading screen finish listener
			loadingScreen.setFinishListener(new ShowPanelListener(this, bgImage));
			StageManager.addActorToGroup(Layer.ui, loadingScreen);
			
			// Check whether the intro CG was seen
			if (!GameState.isIntroCgSeen()) {
				// The CG runs only while it is unseen, and the logo is paused again in
				// this branch.
				cgScene.start(new MusicListener(this));
				
				loadingScreen.buildLayout(loadAtlas("loading").findRegion("06"), loadAtlas("loading").findRegion("07"));
				
				StageManager.addActorToGroup(Layer.ui, cgScene);
				logoAnim.setPaused(true);
			} else {
				// Same loading layout as the CG branch, without starting the CG or pausing the
				// logo.
				loadingScreen.buildLayout(loadAtlas("loading").findRegion("06"), loadAtlas("loading").findRegion("07"));
			}
		} else {
			// Later starts build the menu at once, after the music is selected and resumed.
			SoundManager.selectMusic("bgm.ogg");
			SoundManager.resumeMusic();
			buildPromoButtons();
			buildMenuButtons();
			buildHelpPanel();
			
			// Intro hint
			if (showIntroHint && !GameState.hasAchievement(19)) {
				TeachDialog teachDialog = new TeachDialog();
				teachDialog.open(19, 1);
				
				// Temporary bottom button for pointing
				PopButton tempButton = new PopButton(menuAtlas.findRegion("26"));
				// Placed where the bottom promo button comes to rest: 13 left of centre, and at y
				// height/2 + 260 - 230, which equals the promo group's y plus 260.
				tempButton.setPosition(
						GameApplication.getCenterX() - tempButton.getWidth() / 2 - 13,
						GameApplication.getHeight() / 2 + 260 - 230);
				// Unlike the story-mode button in showStoryModeTeach, this one is added to the ui
				// layer.
				StageManager.addActorToGroup(Layer.ui, tempButton);
				
				// Point at button
				teachDialog.pointAt(tempButton, new ActionDoneListener(this, teachDialog));
				StageManager.addActorToGroup(Layer.ui, teachDialog);
			}
			
			buildAwardPanel();
			
			// Daily login popup
			DailyLoginPanel loginPopup = new DailyLoginPanel(this);
			StageManager.addActorToGroup(Layer.ui, loginPopup);
			
			showBonusPopup();
		}
	}

	/**
	 * Builds the menu after the logo or login stage and hides actor. Called from the guest button
	 * and from onUpdate.
	 */
	public final void onLogoEnd(Actor actor) {
		// Dispose logo animation
		logoAnim.dispose();
		// Needs logoAnim from onCreate's first-start branch, the only place it is created.
		AssetLoader.unload("logo1");
		
		// Cleared so onUpdate does not run this again.
		needsRelayout = false;
		
		// Re-add menu background after loading
		PopButton mainBg = new PopButton(menuBgAtlas.findRegion("bg"));
		StageManager.addActorToGroup(Layer.ui, mainBg);
		
		// The award panel is built before the help panel here, while onCreate's later-start path
		// builds it after.
		buildPromoButtons();
		buildMenuButtons();
		buildAwardPanel();
		buildHelpPanel();
		
		// Disable touch and hide logo
		mainBg.setTouchable(Touchable.disabled);
		// The actor is root or the button group from GroupShowListener, so hiding it takes the
		// login buttons off screen.
		actor.setVisible(false);
		
		// Tutorial hint about Eva
		if (GameState.getLevelInAct() == 2 && GameState.getAct() <= 1) {
			// An unbought upgrade 1 (level 0 or less) clears achievement 8, so the check below
			// shows the Eva dialog again until that upgrade is bought; level 0 clears it, while
			// level 1 leaves it as saved.
			if (UpgradeLevels.levels[1].getLevel() <= 0) {
				GameState.setAchievement(8, false);
			}
			
			if (!GameState.hasAchievement(8)) {
				// Achievement 20 is set as the Eva dialog opens.
				GameState.setAchievement(20, true);
				
				TeachDialog teachDialog = new TeachDialog();
				teachDialog.open(8, 1);
				
				teachDialog.sayDefault(
						GameText.teach_eva_1.getText(),
						new EvaHintCallback(this, teachDialog));
				// Added to Layer.top rather than the ui group whose touch is disabled just below.
				StageManager.addActorToGroup(Layer.top, teachDialog);
			}
		}
		
		// Block input briefly, then show the story mode teaching
		if (!GameState.hasAchievement(14)) {
			// The ui layer ignores touch until UnlockTimerListener, after just over one second,
			// re-enables it and calls showStoryModeTeach.
			Layer.ui.getGroup().setTouchable(Touchable.disabled);
			Layer.ui.getGroup().addAction(
					ActionFactory.create(new UnlockTimerListener(this)));
		}
		
		// Daily login popup
		DailyLoginPanel loginPopup = new DailyLoginPanel(this);
		StageManager.addActorToGroup(Layer.ui, loginPopup);
		
		showBonusPopup();
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
		// onLogoEnd clears the flag, so a later frame does not call it again.
		if (needsRelayout) {
			onLogoEnd(root);
		}
	}
	
	@Override
	public final void dispose() {
		super.dispose();
		// instance is cleared after the parent dispose.
		instance = null;
	}
}
