/*
 * Builds the challenge map screen: a repeating background, a paged group of level nodes with lock
 * covers, badges, reward labels and particle markers, a challenge button group, options, page
 * arrows, and a dimmed overlay dismissed by its step button. onCreate builds everything and
 * records positions (buttonY, nextButtonY, challengeY) that later tutorial steps reuse.
 * createLevelNode runs once per level there and again from StageIntroCallback. Missing achievement
 * 17 starts a guide chain through TutorialCallback, StageIntroCallback and StageOutroCallback.
 * Missing achievement 16 starts a separate pointer at the title text. The static instance refers
 * to the live screen between onCreate and dispose.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.CongratsBanner;
import com.sg.gardavio.game.scene.widget.PageArrows;
import com.sg.gardavio.game.scene.widget.PagedGroup;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.intro.UiScreen;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.badlogic.gdx.utils.Align;

public final class StageMapScreen extends UiScreen
{
	private Group challengeGroup;
	float buttonY;
	/**
	 * Anchor point of each level button, indexed by level; createLevelNode reads
	 * levelPositions[level], so level must be below this array's length.
	 */
	private short[][] levelPositions = new short[][] {
		{   2, 306 },
		{  80, 546 },
		{ 271, 377 },
		{ 487, 419 },
		{ 701, 434 },
		{ 633, 544 },
		{1037, 542 },
		{ 962, 306 },
		{1227, 377 },
		{1442, 424 },
		{1662, 285 },
		{1583, 573 },
	};
	
	/**
	 * Per-level anchor for the badge, star icon and reward label; entry currentLevel also gives
	 * the markers' starting position.
	 */
	private short[][] starPositions = new short[][] {
		{  72, 204 }, { 140, 448 }, { 343, 275 }, { 542, 318 }, { 781, 180 }, { 757, 440 }, {1112, 442 },
		{1028, 205 }, {1304, 276 }, {1504, 315 }, {1732, 175 }, {1710, 440 }, {1710, 440 }
	};
	
	private short[][] lockPositions = new short[][] {
		{  70, 525 }, { 271, 357 }, { 469, 401 }, { 698, 445 }, { 601, 555 }, { 950, 324 }, {1026, 554 },
		{1231, 365 }, {1432, 397 }, {1658, 304 }, {1565, 613 }
	};
	
	private int[][] levelRewards = new int[0][];

	/**
	 * Each row holds x, y and a rotation in degrees for one decoration placed by addDecor.
	 */
	private short[][] decorPositions = new short[][] {
		{ 47,  383,  59 },
		{ 290, 452, -54 },
		{ 465, 204,  44 },
		{ 663, 328, -46 },
		{ 770, 350,  93 },
		{ 947, 505, 343 },
		{1020, 378, 253 },
		{1220, 178,  13 },
		{1404, 235,  13 },
		{1618, 256, -40 },
		{1707, 345,  60 }
	};
	
	/**
	 * Badge region names indexed by level: level 0 shows region 38, level 1 region 37, and so on.
	 */
	private int[] levelNumbers = new int[] { 38, 37, 36, 35, 34, 33, 32, 31, 30, 29, 28, 27, 26 };
	
	private int pageLimit = 20;
	
	private Group bgGroup;
	private TextureAtlas challengeAtlas;
	TextureAtlas footballAtlas;
	/**
	 * Read from GameState.getDifficulty in onCreate; the node for level currentLevel - 1 receives
	 * both markers.
	 */
	int currentLevel;
	Effect progressMarker;
	Effect selectMarker;
	Group mapGroup;
	/**
	 * Centre y of the overlay's step button, kept so pointAtNextStep can put its pointer target at
	 * the same height.
	 */
	float nextButtonY;
	private float challengeY;
	PageArrows pageArrows;
	/**
	 * Created only when achievement 17 is missing, yet pointAtNextStep, pointAtBackButton and
	 * StageIntroCallback all call it.
	 */
	TeachDialog guide;
	
	//===============================================================================================
	// 	NAME:	createLevelNode
	//	DESC:	Builds the map node group for one level
    //===============================================================================================
	Group createLevelNode(int level, boolean createScore)
	{
		// Every part of a node is added to this holder, so levelButton.getParent() below is the
		// holder and the -15 shift applies to all of them.
		Group holder = new Group();
		holder.setY(-15);
		// Region names are offset by 13: level 0 uses region 13.
		String name = level + 13 + "";
		
		int x = levelPositions[level][0];
		int y = levelPositions[level][1];
		
		PopButton levelButton = new PopButton(challengeAtlas.findRegion(name));
		levelButton.setAnchoredPosition(x, y, 3);
		holder.addActor(levelButton);
		
		// Levels whose act (level + 2) is not reached yet are tinted almost black.
		if (!GameState.isActReached(level + 2))
		{
			levelButton.setColor(0.1f, 0.1f, 0.1f, 0.8f);
		}
		
		// currentLevel is one-based here: with currentLevel 3, both markers move to the centre of
		// level 2's button; when level 4 matches, they also drop by 100.
		if (level == currentLevel - 1)
		{
			progressMarker.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center));
			selectMarker.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center));
			
			if (level == 4)
			{
				progressMarker.setY(progressMarker.getY() - 100);
				selectMarker.setY(selectMarker.getY() - 100);
			}
		}
			
		// Only the map's own nodes get the click listener; the tutorial copy from
		// StageIntroCallback passes false.
		if (createScore)
		{
			levelButton.setClickListener(new StepAdvanceListener(this, level, levelButton));
		}
			
		levelButton.setFrameListener(new AchievementTintListener(this, level, levelButton));
			
		PopButton numberBadge = new PopButton(challengeAtlas.findRegion(levelNumbers[level] + ""));
	    numberBadge.setPosition(starPositions[level][0] - 40, starPositions[level][1] + 40);
	    levelButton.getParent().addActor(numberBadge);
			
	    PopButton starIcon = new PopButton(challengeAtlas.findRegion("45"));
	    float starX = starPositions[level][0] + 82;
	    float badgeY = numberBadge.getY();
	    starIcon.setPosition(starX, badgeY + numberBadge.getHeight());
	    
	    levelButton.getParent().addActor(starIcon);
	    Label rewardLabel = UiHelper.createLabel("获得红包    X??", Color.WHITE);
	    // Centres the label on starX + 30, then moves the star icon to 85 past the label's left
	    // edge, so the icon follows the label rather than the badge.
	    rewardLabel.setPosition(starPositions[level][0] + 30 - rewardLabel.getWidth() / 2f, starIcon.getY());
	    starIcon.setX(rewardLabel.getX() + 85);
	    
	    levelButton.getParent().addActor(rewardLabel);
	    
	    
		// A positive reward flag adds the done icon at the button centre.
		if (GameState.getRewardFlag(level) > 0)
		{
			PopButton doneIcon = new PopButton(challengeAtlas.findRegion("yijisha"));
			doneIcon.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center));
			holder.addActor(doneIcon);
		}
		
		return holder;
	}
	
	private void addDecor(Group group)
	{
		for (int i = 0; i < decorPositions.length; i++)
		{
			// Every decoration uses region 26; only position and rotation change.
			AtlasRegion region = challengeAtlas.findRegion( "26");
			PopButton decor = new PopButton(region);
			// Makes the rotation below turn each decoration around its centre rather than its
			// corner.
			decor.setOrigin(decor.getWidth() / 2, decor.getHeight() / 2);
			decor.setAnchoredPosition(decorPositions[i][0], decorPositions[i][1], 3);
			decor.setRotation(decorPositions[i][2]);
			group.addActor(decor);
		}
	}
	
	//==============================================================================================
	//	NAME:	pointAtNextStep
	//	DESC:	Tutorial points at the next step button
	//==============================================================================================
	void pointAtNextStep()
	{
		// Builds a pointer target at the overlay step button's position for the guide to aim at.
		PopButton stepButton = new PopButton(footballAtlas.findRegion("xiayibu"));
		stepButton.setPosition(GameApplication.getHalfDesignWidth(), nextButtonY, Align.center);
		guide.pointAt(stepButton, new StageIntroCallback(this));
	}
	
	//==============================================================================================
	//	NAME:	pointAtBackButton
	//	DESC:	Tutorial points at the back button in the top right corner
	//==============================================================================================
	void pointAtBackButton()
	{
		// Same approach for the back button, anchored at the top right of the design area.
		PopButton backButton = new PopButton(loadAtlas("tools").findRegion("19"));
		backButton.setAnchoredPosition(GameApplication.getDesignWidth(), GameApplication.getDesignHeight(), 4);
		guide.pointAt(backButton, new StageStartListener(this));
	}
	
	//==============================================================================================
	//	NAME:	onCreate
	//	DESC:	Screen created
	//==============================================================================================
	@Override
	public final void onCreate()
	{
		super.onCreate();
		
		challengeAtlas = loadAtlas("chanllege");
		footballAtlas  = loadAtlas("football");
		
		currentLevel = GameState.getDifficulty();
		
		bgGroup = new Group();
		TextureAtlas bgAtlas = loadAtlas("chanllege_bg");
		
		// Lays six background copies side by side, from one design width left of the origin to
		// four widths right of it.
		for (int i = -1; i < 5; i++)
		{
			PopButton item = new PopButton(bgAtlas.findRegion("bg"));
			item.setPosition(GameApplication.getDesignWidth() * i, 0);
			bgGroup.addActor(item);
		}
		StageManager.addActorToGroup(Layer.ui, bgGroup);
		
		PagedGroup levelGroup = new PagedGroup(GameApplication.getDesignWidth());
		levelGroup.setHeight(500);
		levelGroup.setWidth(8000);
		levelGroup.installGestureListener();
		// Opens on the page of the current difficulty, three levels per page: difficulty 7 gives
		// page (7 - 1) / 3 = 2.
		levelGroup.setPage((GameState.getDifficulty() - 1) / 3);
		
		String progressName = "ui_jvqing_dangqian";
		// Both markers start at starPositions[currentLevel]; createLevelNode later moves them to
		// the button of level currentLevel - 1.
		progressMarker = ParticleManager.spawnEffect(progressName, levelGroup, starPositions[currentLevel][0], starPositions[currentLevel][1], true);
		
		String selectName = "ui_tiaozhan_xuanzhong";
		selectMarker = ParticleManager.spawnEffect(selectName, levelGroup, starPositions[currentLevel][0], starPositions[currentLevel][1], true);

		// Requires getActCap to be no larger than the position and number tables, since each index
		// is used to read them.
		for (int i = 0; i < GameState.getActCap(); i++)
		{
			int x = levelPositions[i][0];
			int y = levelPositions[i][1];
			
			x = starPositions[i][0];
			y= starPositions[i][1];
			
			String name = i + 13 + "";
			// A second untouchable button with region 01 sits over each node and is shown only
			// while that level's act is unreached, covering locked levels.
			PopButton levelButton = new PopButton(challengeAtlas.findRegion("01"));
			levelButton.setAnchoredPosition(x, y, 3);
			levelButton.setTouchable(Touchable.disabled);
			levelButton.setVisible(false);
			levelGroup.addActor(createLevelNode(i, true));
			
			if (!GameState.isActReached(i + 2))
			{
				levelButton.setVisible(true);
			}
	     
			levelGroup.addActor(levelButton);
			
			// Each overlay button's frame listener hands ProgressListener the paged group.
			levelButton.setFrameListener(new ProgressListener(this, levelGroup));
		}
		

		addDecor(levelGroup);
		
		// Added after the nodes and decorations, so it draws above them.
		levelGroup.addActor(selectMarker);
		StageManager.addActorToGroup(Layer.ui, levelGroup);
		
		// FOOTBALL CHALLENGE BUTTON
		if (challengeGroup != null) challengeGroup.remove();
		challengeGroup = new Group();
		
		PopButton mainButton = new PopButton(footballAtlas.findRegion("43"));
		mainButton.setAnchoredPosition(0, GameApplication.getDesignHeight() - 80, 3);
		challengeGroup.addActor(mainButton);
		StageManager.addActorToGroup(Layer.ui, challengeGroup);
		
		PopButton gameButton = new PopButton(footballAtlas.findRegion("44"));
		gameButton.setPosition(mainButton.getX() + 320, mainButton.getY() + 150);
		// Keeps the challenge button's y for other classes in this package.
		buttonY = gameButton.getY();
		challengeGroup.addActor(gameButton);
		ParticleManager.attachEffect(gameButton, "ui_tiaozhanmoshi_anniu", challengeGroup, true);
		gameButton.setClickListener(new BackButtonListener(this));
		
		// The label starts with the current health; CoinLabelUpdater receives it through the
		// button's frame listener.
		Label coinLabel = UiHelper.createLabel("X" + GameState.getHealth(), Color.WHITE);
		coinLabel.setPosition(mainButton.getX() + 400, mainButton.getY(Align.center) - 20);
		challengeGroup.addActor(coinLabel);
		gameButton.setFrameListener(new CoinLabelUpdater(this, coinLabel));
		
		// ADD OPTIONS BUTTON
		OptionPanel panel = new OptionPanel(challengeAtlas.findRegion("25"), new StageEventHandler(this));
		StageManager.addActorToGroup(Layer.ui, panel);
		
		SoundManager.selectMusic("bgm.ogg");
		SoundManager.resumeMusic();
		
		// Published only after the map, buttons and music are set up.
		instance = this;
		
		pageArrows = new PageArrows(loadAtlas("chanllege").findRegion("40"), loadAtlas("chanllege").findRegion("41"), 3);
		pageArrows.setY(GameApplication.getHalfDesignHeight());
		pageArrows.layoutArrows();
		StageManager.addActorToGroup(Layer.ui, pageArrows);
		
		// A full-screen overlay dimmed at 0.6 and added after the map, so it covers it;
		// MapGroupRemover on the step button or StageIntroCallback removes it.
		mapGroup = new Group();
		StageManager.addActorToGroup(Layer.ui, mapGroup);
		DimBackground dimmer = UiHelper.createDimmer(0.6f);
		mapGroup.addActor(dimmer);
		
		//===============================================================================================
	    // ADD TITLE
	    //===============================================================================================
	    PopButton titlePanel = new PopButton(footballAtlas.findRegion("47"));
	    titlePanel.setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight() - 60, Align.center);
	    mapGroup.addActor(titlePanel);
	    
	    //===============================================================================================
	    // ADD TITLE TEXT
	    //===============================================================================================
	    float offsetY = titlePanel.getY();
	    PopButton titleText = new PopButton(footballAtlas.findRegion("zjdh"));
	    titleText.setPosition(titlePanel.getX(Align.center), offsetY + titlePanel.getHeight() - 60, Align.center);
	    mapGroup.addActor(titleText);
	    // Stored so the achievement 16 tutorial can place its pointer target at the title text's
	    // height.
	    challengeY = titleText.getY(Align.center);
	    
	    // ADD STEP BUTTON
	    
	    PopButton stepButton = new PopButton(footballAtlas.findRegion("xiayibu"));
	    stepButton.setPosition(titlePanel.getX(Align.center), offsetY + titlePanel.getHeight() + 50, Align.center);
	    nextButtonY = stepButton.getY(Align.center);
	    mapGroup.addActor(stepButton);
	    
	    stepButton.setClickListener(new MapGroupRemover(this));
	    
	    titleText.setClickListener(new StageRetryListener(this));
	    
	    // First tutorial: without achievement 17 the guide opens, and its dialog continues through
	    // TutorialCallback.
	    if (!GameState.hasAchievement(17))
	    {
	    	guide = new TeachDialog();
	    	guide.open(17, 3);
	    	guide.sayDefault(GameText.teach_CHANLLEGE1.getText(), new TutorialCallback(this));
	    	StageManager.addActorToGroup(Layer.ui, guide);
	    }
	    
	    // The second tutorial runs only once the first is done: it points at a copy of the title
	    // text at challengeY and hands off to StageExitListener.
	    if (GameState.hasAchievement(17) && !GameState.hasAchievement(16))
	    {
	    	TeachDialog teach = new TeachDialog();
	    	teach.open(16, 1);
	    	PopButton title2Text = new PopButton(footballAtlas.findRegion("zjdh"));
    	    title2Text.setPosition(GameApplication.getHalfDesignWidth(), challengeY, Align.center);
    	    teach.pointAt(title2Text, new StageExitListener(this, teach));
    	    StageManager.addActorToGroup(Layer.ui, teach);

	    }
	}
	
	//==============================================================================================
	//	NAME:	onUpdate
	//	DESC:	Per-frame hook
	//==============================================================================================
	@Override
	public final void onUpdate()
	{
		super.onUpdate();
		// Checked every frame, so a due congratulation banner appears while the map is open.
		CongratsBanner.spawnIfDue();
	}
	
	//==============================================================================================
	//	NAME:	dispose
	//	DESC:	Cleanup your content here
	//==============================================================================================
	@Override
	public final void dispose()
	{
		super.dispose();
		// Clears the static reference so it no longer points at this disposed screen.
		instance = null;
	}
	

	public static StageMapScreen instance;

}
