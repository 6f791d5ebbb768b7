/*
 * Builds the skill upgrade screen and holds the state its listeners share. onCreate loads the
 * atlas, then lays out six skill slots, the hero skeleton, and the detail panel for the selected
 * slot with its star row and two upgrade buttons. It then starts the tutorial chain. selectedIndex
 * is a display index written by slot clicks and the tutorial; the per-frame refresh and the click
 * handlers read it and map it through slotOrder to an UpgradeLevels index.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.game.actor.SkeletonUtils;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.LabelFactory;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiScreen;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.badlogic.gdx.utils.Align;

/**
 * 升级界面（6个技能）
 */
public final class UpgradeScreen extends UiScreen {
    TextureAtlas atlas; // 技能升级图集
    /**
     * Its action queue also acts as a busy flag: UpgradeHeroTouch ignores taps while any action is
     * pending.
     */
    SkeletonActor heroAnim;

    /**
     * Created near the end of onCreate; the tutorial callbacks reach the guide through this field.
     */
    TeachDialog guideView;
    int selectedIndex; // 当前选中技能索引（0-5），决定升级目标
    /**
     * Set only by the constructor; decides where the exit panel and the end of the tutorial lead.
     */
    boolean fromResults;

    /**
     * Copied from the level panel's position in onCreate, so both are zero until then;
     * UpgradeHeroTouch places its effects relative to them.
     */
    float originX;
    float originY;

    // 6个技能节点叠加图标名称
    private String[] ringFrames = new String[]{"04", "05", "06", "07", "08", "09"};
    // 技能节点图标名称
    String[] upgradeFrames = new String[]{"12", "11", "10", "13", "14", "15"};
    /**
     * Region for the clickable base of each slot, by display index.
     */
    String[] baseFrames = new String[]{"21", "20", "19", "16", "17", "18"};
    // 6个技能类型图标名称
    private String[] iconFrames = new String[]{"27", "22", "23", "24", "25", "26"};
    // 6个技能节点位置
    int[][] slotPositions = {{410, 120},
            {285, 120},
            {160, 150},
            {65, 240},
            {60, 350},
            {85, 450}};

    // 技能顺序映射：显示顺序 -> 实际技能索引
    int[] slotOrder = {2,
            0,
            3,
            5,
            4,
            1};
    // 技能粒子特效名称（对应不同技能特效）
    private String[] skillNames = new String[]{"ui_keyan_gongji",
            "ui_keyan_baoshi",
            "ui_keyan_baozou",
            "ui_keyan_bisha",
            "ui_keyan_hudun",
            "ui_keyan_liaoji"};
    // 选中技能的面板图标名称
    String[] levelFrames = new String[]{"67",
            "66",
            "65",
            "70",
            "69",
            "68"};
    // 名称标签图标名称（根据技能类型和等级显示不同文字）
    String[][] labelFrames = {{"83", "84"},
            {"90", "90"},
            {"85", "85"},
            {"86", "86"},
            {"87", "87"},
            {"88", "89"},
            {""}};
    // 按技能和等级切换的数值图标名称
    String[][] iconRegions = {{"91", "97", "92", "102", "93", "102"},
            {"98", "99", "100", "101", "97", "101"},
            {"98", "99", "100", "101", "97", "97"},
            {"98", "99", "100", "101", "97", "101"},
            {"98", "99", "100", "101", "97", "101"},
            {"94", "97", "95", "102", "96", "102"}};
    // 数值图标相对名称标签的偏移
    int[][] iconOffsets = {{125, 60},
            {215, 215},
            {80, 80},
            {80, 80},
            {80, 80},
            {70, 100},
            {125, 60},
            {125, 60},
            new int[0]};

    /**
     * fromResults is true when the screen is opened from the EvaluationScreen.
     */
    public UpgradeScreen(boolean fromResults) {
        this.fromResults = fromResults;
    }

    /**
     * 创建技能节点
     *
     * @param index 技能索引（0-5）
     */
    final Group createSlot(int index) {
        // Builds one slot's group at slotPositions[index]: a base that selects the slot, a ring, a
        // skill icon, a can-upgrade marker, a node effect and a level frame. onCreate calls it six
        // times, and the tutorial calls it once more to get a separate group.
        Group group = new Group();

        int posX = slotPositions[index][0];
        int posY = slotPositions[index][1];

        // 技能节点背景
        PopButton baseButton = new PopButton(atlas.findRegion(baseFrames[index]));
        baseButton.setAnchoredPosition(posX, posY, 2);
        // Clicking the base stores this display index in selectedIndex.
        baseButton.setClickListener(new SelectSlotListener(this, index));
        // Centers the origin so any scaling or rotation of the base turns around its middle.
        baseButton.setOrigin(baseButton.getWidth() / 2f, baseButton.getHeight() / 2f);
        group.addActor(baseButton);

        // 圆环图标
        PopButton coil = new PopButton(atlas.findRegion(ringFrames[index]));
        coil.setAnchoredPosition(posX, posY, 2);
        coil.setTouchable(Touchable.disabled); // 圆环不可点击
        group.addActor(coil);

        // 技能图标
        PopButton ring = new PopButton(atlas.findRegion(iconFrames[index]));
        ring.setAnchoredPosition(posX, posY + 20, 2);
        ring.setTouchable(Touchable.disabled); // 技能图标不可点击
        group.addActor(ring);

        // 可升级标记
        PopButton upgFrame = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("point0"));
        upgFrame.alignTo(baseButton, 1, -10);
        upgFrame.setAnchoredPosition(baseButton.getX() + baseButton.getWidth() - 20, baseButton.getY() + 20, 1);
        group.addActor(upgFrame);

        // 节点特效
        Effect effect = ParticleManager.spawnEffect(skillNames[index], group, baseButton.getX(Align.center), baseButton.getY(Align.center), true);

        // 等级框
        PopButton levelFrame = new PopButton(atlas.findRegion((index * 5 + UpgradeLevels.levels[index].getLevel() + 28) + ""));
        levelFrame.setAnchoredPosition(posX, posY + 40, 2);
        levelFrame.setTouchable(Touchable.disabled); // 等级框不可点击
        // The frame listener holds this slot's parts so they can change after creation.
        levelFrame.setFrameListener(new StarIconUpdater(this, index, baseButton, effect, upgFrame, levelFrame));
        group.addActor(levelFrame);

        // Adding the effect last moves it to the end of the group's child order, so it draws above
        // the slot's images.
        group.addActor(effect);

        return group;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        SoundManager.selectMusic("shangdian.ogg"); // 选择商店界面背景音乐
        SoundManager.resumeMusic(); // 播放商店界面背景音乐

        // Must be loaded before the slot loop and the panel, which all look up regions in this
        // atlas.
        atlas = loadAtlas("upgrade");

        PopButton bg = new PopButton(loadAtlas("select_bg").findRegion("bg"));
        bg.setPosition(0, 0);
        bg.setColor(Color.GRAY);
        StageManager.addActorToGroup(Layer.ui, bg);

        // Confirming this panel runs UpgradeExitListener.
        OptionPanel panel = new OptionPanel(atlas.findRegion("01"), new UpgradeExitListener(this), (byte) 0);
        StageManager.addActorToGroup(Layer.ui, panel);

        PopButton fixture = new PopButton(atlas.findRegion("03"));
        fixture.setPosition(0, 100);
        StageManager.addActorToGroup(Layer.ui, fixture);

        // 技能升级组
        Group buffer = new Group();
        // 初始化所有技能节点
        for (int i = 0; i < ringFrames.length; i++) {
            // ringFrames has six entries, giving one slot for each display index 0 to 5.
            buffer.addActor(createSlot(i));
        }
        // Scaling around the design-space center makes the slot group pop out from the screen
        // middle rather than from its lower-left corner.
        buffer.setOrigin(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight());
        buffer.setScale(0); // 初始缩放为0
        buffer.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.bounceOut)); // 弹出动画
        StageManager.addActorToGroup(Layer.ui, buffer);

        // 升级界面英雄动画（使用骨骼动画）
        com.esotericsoftware.spine.SkeletonData hero = SkeletonUtils.loadSkeletonData("aliboshi");
        com.esotericsoftware.spine.AnimationStateData stateData = SkeletonUtils.createAnimationStateData(hero);
        heroAnim = new SkeletonActor(hero, stateData);
        heroAnim.setPosition(335, GameApplication.getDesignHeight() - 360);
        heroAnim.changeAnimation(AnimState.idel, true);
        StageManager.addActorToGroup(Layer.ui, heroAnim);

        // 技能等级显示
        PopButton levelImg = new PopButton(atlas.findRegion(levelFrames[selectedIndex]));
        levelImg.setPosition(0, GameApplication.getDesignHeight() - 310); // 当前类型
        originX = levelImg.getX();
        originY = levelImg.getY();
        StageManager.addActorToGroup(Layer.ui, levelImg);

        // Column 0 is only the initial name; from the first frame on, the refresh listener picks
        // column level % 2.
        PopButton nameLabel = new PopButton(atlas.findRegion(labelFrames[selectedIndex][0]));
        nameLabel.setPosition(levelImg.getX() + 35, levelImg.getY() + 60);
        StageManager.addActorToGroup(Layer.ui, nameLabel);

        PopButton iconImg = new PopButton(atlas.findRegion(iconRegions[selectedIndex][0]));
        iconImg.setPosition(nameLabel.getX() + iconOffsets[selectedIndex][0], nameLabel.getY() + iconOffsets[selectedIndex][1]);
        StageManager.addActorToGroup(Layer.ui, iconImg);

        Label cost = LabelFactory.create("", Color.WHITE);

        // 等级星级标签
        for (int i = 0; i < 5; i++) {
            // Stars at index 0 through the current level use "72" and the rest use "71"; e.g.
            // level 2 gives three "72" stars and two "71" stars, spaced 42 apart.
            String regionName = "72";
            int skillIdx = slotOrder[selectedIndex];
            if (i > UpgradeLevels.levels[skillIdx].getLevel()) { // 超过当前等级时换用另一图标
                regionName = "71";
            }
            PopButton starLabel = new PopButton(atlas.findRegion(regionName));
            starLabel.setPosition(levelImg.getX() + 35 + i * 42, levelImg.getY() + 100);
            starLabel.setFrameListener(new StarHintUpdater(this, i, starLabel));
            StageManager.addActorToGroup(Layer.ui, starLabel);
        }

        // 升级（商店）按钮
        PopButton upgradeBtn = new PopButton(atlas.findRegion(GameState.hasAchievement(10) ? "63" : "103"));
        upgradeBtn.setPosition(20, levelImg.getY() + 140);
        StageManager.addActorToGroup(Layer.ui, upgradeBtn);

        cost.setPosition(upgradeBtn.getX() + 75, upgradeBtn.getY() + 45);
        StageManager.addActorToGroup(Layer.ui, cost);

        // 按钮特效
        ParticleManager.attachEffect(upgradeBtn, "ui_keyan_shengji", upgradeBtn.getParent(), true);

        upgradeBtn.addClickListener("xinxin.ogg", new UpgradeClickHandler(this, upgradeBtn, levelImg));

        PopButton particle = new PopButton(atlas.findRegion("64"));
        particle.alignTo(upgradeBtn, 1, -10);

        PopButton upgPointer = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("point0"));
        // Anchored at the pulsing button's right edge.
        upgPointer.setAnchoredPosition(particle.getX() + particle.getWidth(), particle.getY(), 1);

        // 打开商店的按钮
        StageManager.addActorToGroup(Layer.ui, particle);
        // 可升级提示
        StageManager.addActorToGroup(Layer.ui, upgPointer);
        // 按钮呼吸动画
        particle.pulse(1.2f);
        // 升级按钮转商店的按钮
        particle.setClickListener(new UpgradeButtonListener(this, levelImg, upgradeBtn));

        cost.setVisible(GameState.hasAchievement(10));

        // Registered after every part it updates has been created.
        levelImg.setFrameListener(new UpgradeRefreshListener(this, levelImg, particle, upgradeBtn, cost, upgPointer, nameLabel, iconImg));

        // The tutorial chain starts here: UpgradeGuideStep, UpgradeGuideFinish, UpgradeTeachStart,
        // UpgradeTeachListener, UpgradeTeachFinish and UpgradeTeachEnd each hand over to the next.
        guideView = new TeachDialog();
        guideView.open(10, 1);
        guideView.sayDefault(GameText.teach_upg_1.getText(), new UpgradeGuideStep(this));

        StageManager.addActorToGroup(Layer.top, guideView);
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // 技能升级毕业成就（所有技能都升到最高就会解锁）
        int minLevel = UpgradeLevels.minLevel();
        // Checked every frame, so unlock is called again on each frame while the condition holds.
        if (minLevel >= 5) {
            Achievement.unlock(42);
        }
    }

    @Override
    public final void dispose() {
        // Only delegates to UiScreen's dispose.
        super.dispose();
    }
}
