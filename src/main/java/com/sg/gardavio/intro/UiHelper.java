/*
 * Static UI helpers built on libGDX scene2d. They cover actions that wrap callback objects through
 * ActionFactory, labels sharing one BitmapFont, dimmers, point markers, particle placement, a
 * confirm dialog and the supply-reward popup. createLabel and createWrappedLabel read the font
 * field at call time, so loadFont has to run before them. showConfirmDialog and showSupplyReward
 * add their groups to the ui layer. Removing those groups is left to listener classes, which run
 * when a button is pressed.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.lifecycle.Tickable;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * UI 辅助方法.
 */
public final class UiHelper {
    /**
     * The delay is not applied here; it is passed with the sound name to TimedCue, and the result
     * is wrapped by ActionFactory.
     */
    public static Action soundAfterDelay(float delay, String soundName) {
        return ActionFactory.create(new TimedCue(delay, soundName));
    }

    /**
     * TipBanner uses this as the first step of each achievement-title flash, so the text changes
     * before the banner moves.
     */
    static Action achievementTitleAction(Label label, int achievementId) {
        return ActionFactory.create(new LabelTextUpdate(label, achievementId));
    }

    /**
     * Every label this class creates shares this font; it is null until loadFont runs.
     */
    public static BitmapFont font;
    static String[] codes = {"002", "005", "008"};
    static String[] altCodes = {"001", "006", "007"};

    /**
     * 创建播放一次音乐的回调动作.
     * 
     * @param musicName 音乐文件名
     * @return 动作
     */
    public static Action musicOnceAction(String musicName) {
        return ActionFactory.create(new SoundCue(musicName));
    }

    /**
     * 创建逐字显示文本的动作（跳过首尾的[]标记）.
     * 
     * @param string 要显示的文本
     * @param label 显示文本的Label控件
     * @return 逐字显示的动作
     */
    public static Action typewriterWithMarkup(String string, Label label) {
        // One slot per character, so every bracket pair fits. Index i pairs the ith '[' with the
        // ith ']'.
        int[] number = new int[string.length()];
        int[] lastNumber = new int[string.length()];
        // count advances only on a closing bracket, so a '[' with no matching ']' is overwritten
        // by the next '['. For example, "a[b]c[d]e" gives number {1, 5}, lastNumber {3, 7} and
        // count 2.
        int count = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '[') {
                number[count] = i;
            }
            if (string.charAt(i) == ']') {
                lastNumber[count] = i;
                count += 1;
            }
        }

        // Each slot holds a ']' index minus its '[' index, e.g. 2 for both pairs in "a[b]c[d]e";
        // slots past count stay 0.
        int indentNumber[] = new int[string.length()];// 各标记的长度
        for (int i = 0; i < indentNumber.length; i++) {
            indentNumber[i] = lastNumber[i] - number[i];
        }

        final String fullText = string;
        final Label typewriterLabel = label;
        // The action receives only the raw text and the label; TypewriterAction does its own
        // bracket skipping.
        return ActionFactory.create(new TypewriterAction(fullText, typewriterLabel));
    }

    /**
     * 创建教学圈粒子效果并添加到组.
     * 
     * @param x X坐标
     * @param y Y坐标
     * @param group 目标组
     * @return 粒子效果引用
     */
    public static Actor jiaoxuequanAt(float x, float y, Group group) {
        // The point (x, y) is in the group's coordinates; CardFlipAction passes the card's centre
        // x and card.getY() + 60.
        Actor effect = ParticleManager.spawnEffect("jiaoxuequan", group, x, y, true);
        return effect;
    }

    /**
     * 在指定按钮旁边添加提示点标记.
     * 
     * @param button 要添加提示点的按钮Actor
     * @param pointIndex 提示点区域图集的索引
     * @param offsetX X方向偏移量
     * @param offsetY Y方向偏移量
     * @return 添加的提示点Actor
     */
    public static Actor addPointMarker(Actor button, int pointIndex, float offsetX, float offsetY) {
        // The region name is "point" followed by the index, e.g. 3 gives "point3".
        PopButton hintButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack")
                .findRegion("point" + pointIndex));

        hintButton.setAnchoredPosition(button.getX() + button.getWidth() + offsetX,
            button.getY() + offsetY, 1);

        // The marker joins the button's parent, so the button must already be in a group; a null
        // parent throws NullPointerException.
        button.getParent().addActor(hintButton);

        return hintButton;
    }

    /**
     * 创建一个新的提示点按钮并添加到组（使用point5区域）.
     * 
     * @param button 按钮Actor
     * @param group 添加提示点的组
     * @return 添加的提示点Actor
     */
    public static Actor addPointMarkerAt(Actor button, Group group) {
        PopButton hintButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack")
                .findRegion("point5"));

        float offsetX = 0;
        float offsetY = 0;
        hintButton.setAnchoredPosition(button.getX() + button.getWidth() + offsetX,
            button.getY() + offsetY, 1);

        // Unlike addPointMarker, the marker goes into the given group, while its position still
        // comes from the button's coordinates.
        group.addActor(hintButton);

        return hintButton;
    }

    /**
     * 创建带自定义颜色的Label.
     * 
     * @param text 文本内容
     * @param color 文字颜色
     * @return 创建的Label对象
     */
    public static Label createLabel(String text, Color color) {
        LabelStyle style = new LabelStyle(font, color);
        Label label = new Label(text, style);
        label.setFontScale(1f);
        return label;
    }

    /**
     * 创建支持自动换行的Label.
     * 
     * @param text 文本内容
     * @param color 文字颜色
     * @param fontScale 字体缩放
     * @param wrapWidth 自动换行宽度
     * @return 创建的支持换行的Label对象
     */
    public static Label createWrappedLabel(String text, Color color, float fontScale, float wrapWidth) {
        LabelStyle style = new LabelStyle(font, color);
        Label label = new Label(text, style);
        label.setFontScale(fontScale);
        label.setWrap(true);
        label.setWidth(wrapWidth);
        // 顶部左对齐
        label.setAlignment(10);
        return label;
    }

    /**
     * 创建通用遮罩背景.
     * 
     * <p>
     * 创建一个全屏的黑色遮罩背景，可通过alpha参数调整透明度.
     * </p>
     * 
     * @param alpha 遮罩透明度 (0-1)
     * @return 创建的遮罩背景
     */
    public static DimBackground createDimmer(float alpha) {
        DimBackground bg = new DimBackground();
        // The rectangle starts at the origin and covers the design width and 20 units more than
        // the design height.
        bg.setRect(0, 0, GameApplication.getDesignWidth(), GameApplication.getDesignHeight() + 20);
        // An alpha of 0 still adds a dimmer actor, just an invisible one, as showSupplyReward does
        // for repeat visits.
        bg.setColor(0, 0, 0, alpha);
        return bg;
    }

    /**
     * 创建默认的遮罩背景（0.8透明度）.
     * 
     * @return 创建的遮罩背景
     */
    public static DimBackground createDefaultDimmer() {
        return createDimmer(0.8f);
    }

    public static void loadFont() {
        font = AssetLoader.loadBitmapFont("zx.fnt");
        // With libGDX colour markup on, "[...]" tags in label text are parsed as colours instead
        // of being drawn, and text revealed by typewriterWithMarkup can carry such tags.
        font.getData().markupEnabled = true;
    }

    /**
     * 在Actor中心位置播放粒子效果.
     * 
     * @param actor 目标Actor
     * @param particleName 粒子效果名称
     * @param parentGroup 父级组容器
     */
    public static void playEffectOn(Actor actor, String particleName, Group parentGroup) {
        // The point is actor.x + width/2, actor.y + height/2, e.g. (110, 45) for a 100x50 actor at
        // (60, 20). It is read in parentGroup's coordinates, so it lands on the actor's centre
        // only when the actor is a child of parentGroup.
        Effect effect = ParticleManager.findEffectData(particleName)
                .create(parentGroup, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
        effect.setLoop(true);
        effect.setScaleX(1f);
        effect.setScaleY(1f);
        parentGroup.addActor(effect);
    }

    /**
     * 设置Group尺寸为Actor的尺寸并居中于屏幕.
     * 
     * @param group 待居中的Group
     * @param anchor 提供尺寸的Actor
     */
    public static void centerGroupOn(Group group, Actor anchor) {
        group.setWidth(anchor.getWidth());
        group.setHeight(anchor.getHeight());
        // The group is centred on x = 240 and half of screenHeight; a 200x100 group lands at x
        // 140, y screenHeight/2 - 50.
        group.setPosition(240 - group.getWidth() / 2,
            GameApplication.screenHeight / 2 - group.getHeight() / 2);
        group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
    }

    /**
     * 将Label按Actor位置加偏移放置，并设为换行、左对齐.
     * 
     * @param label 待放置的Label
     * @param anchor 锚点Actor（根据其位置摆放Label）
     * @param offsetX X轴偏移量
     * @param offsetY Y轴偏移量
     */
    public static void placeLabelBeside(Label label, Actor anchor, float offsetX, float offsetY) {
        label.setWrap(true);
        // 垂直居中、左对齐
        label.setAlignment(9);
        // x is measured from the anchor's left edge and y from its vertical centre.
        label.setPosition(anchor.getX() + offsetX, anchor.getY(Align.center) + offsetY);
    }

    /**
     * 显示确认弹窗.
     * 
     * @param currentScreen 当前屏幕
     * @param callback 取消时执行的回调
     */
    public static void showConfirmDialog(GameScreen currentScreen, Tickable callback) {
        Group container = new Group();
        // The dimmer is the first child, so it is drawn beneath the panel and the buttons.
        container.addActor(UiHelper.createDimmer(0.8f));

        TextureAtlas atlas = AssetLoader.loadAtlas("ui/back.pack");

        PopButton bg = new PopButton(atlas.findRegion("41"));
        bg.setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight(), Align.center);
        container.addActor(bg);

        PopButton exitBtn = new PopButton(atlas.findRegion("42"));
        // The exit button sits 20 units left of the panel's centre, with its far edge 5 units
        // inside the panel's y + height edge; retry mirrors it 20 units right of centre.
        exitBtn.setPosition(bg.getX(Align.center) - exitBtn.getWidth() - 20, bg.getY() + bg.getHeight() - exitBtn.getHeight() - 5);
        container.addActor(exitBtn);
        exitBtn.setClickListener(new ExitConfirmListener(container, currentScreen));

        PopButton retryBtn = new PopButton(atlas.findRegion("43"));
        retryBtn.setPosition(bg.getX(Align.center) + 20, exitBtn.getY());
        container.addActor(retryBtn);
        // Retry removes the container before running callback.update.
        retryBtn.setClickListener(new CancelListener(container, callback));

        StageManager.addActorToGroup(Layer.ui, container);
    }

    /**
     * 在指定位置播放粒子效果.
     * 
     * @param particleName 粒子效果名称
     * @param parentGroup 父级组容器
     * @param worldX X坐标
     * @param worldY Y坐标
     */
    public static void playEffectAt(String particleName, Group parentGroup, float worldX, float worldY) {
        // Same as playEffectOn, but at a given point in parentGroup's coordinates.
        Effect effect = ParticleManager.findEffectData(particleName).create(parentGroup, worldX, worldY);
        effect.setLoop(true);
        effect.setScaleX(1f);
        effect.setScaleY(1f);
        parentGroup.addActor(effect);
    }

    public static void loadLayoutConstants() {
        int screenHeight = GameApplication.screenHeight;
    }

    /**
     * 显示补给奖励按钮.
     * 
     * <p>
     * 在屏幕中央显示一个可点击的按钮，翻牌出现后显示金币效果；首次显示时还会显示教学圈.
     * </p>
     * 
     * @param startY 容器的Y坐标
     */
    public static void showSupplyReward(float startY) {
        // 已开启时直接标记26号成就，不显示奖励
        if (ShopConfig.chestOpened) {
            // On this path the scene is never dimmed.
            GameState.setAchievement(26, true);
        } else {
            boolean isFirstTime = !GameState.hasAchievement(26);
            // 首次显示或7号礼包尚未购买
            boolean shouldUnlock = isFirstTime || !ShopConfig.isPurchased(7);
            // All three conditions must hold: a first showing or package 7 unbought, level in act
            // below 3, and act at most 1. For example, act 1, level 2, achievement 26 held and
            // package 7 unbought shows the card with a transparent dimmer. The same case with
            // package 7 bought does nothing.
            if (shouldUnlock && GameState.getLevelInAct() < 3 && GameState.getAct() <= 1) {
                // Undimming comes later from RewardCloseListener or the DialogCallback it
                // installs; CardFlipAction dims again at the flip.
                SceneLayers.setDimmed(true);

                // 创建奖励容器
                Group rewardContainer = new Group();
                rewardContainer.setPosition(240, startY);

                // 添加遮罩背景到UI层
                DimBackground dimmer = UiHelper
                        .createDimmer(isFirstTime ? 0.5f : 0f);
                StageManager.addActorToGroup(Layer.ui, dimmer);

                // 添加宝石按钮
                TextureAtlas popAtlas = AssetLoader.loadAtlas("ui/supply.pack");
                PopButton gemButton = new PopButton(popAtlas.findRegion("26"));
                // Centred on the container's origin, so the container's position is the card's
                // centre.
                gemButton.setPosition(0, 0, Align.center);

                // 添加金币粒子效果（初始隐藏）
                Effect coinEffect = ParticleManager.attachEffect(gemButton, "ui_dingzhi_fgjinbi",
                    rewardContainer, true);
                // Hidden until CardFlipAction shows it; offset by 50 and -20 from the card's
                // centre.
                coinEffect.setVisible(false);
                coinEffect.setX(gemButton.getX(Align.center) + 50);
                coinEffect.setY(gemButton.getY(Align.center) - 20);
                rewardContainer.addActor(gemButton);
                StageManager.addActorToGroup(Layer.ui, rewardContainer);

                // A click removes both the container and the dimmer, which lives in the ui layer
                // outside the container.
                gemButton.setClickListener(new RewardCloseListener( rewardContainer, dimmer));

                // 翻牌出现动画
                gemButton.setOrigin(gemButton.getWidth() / 2, gemButton.getHeight() / 2);
                gemButton.setScale(0f);
                // The container's 0.5 s move runs alongside the card's 0.5 s delay, so it reaches
                // the design centre as the card starts to grow. CardFlipAction then fires at about
                // 1 s.
                gemButton.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.scaleTo(1f, 1f, 0.5f),
                    ActionFactory.create(new CardFlipAction(coinEffect, isFirstTime, rewardContainer, gemButton))));

                // 容器移动动画
                rewardContainer.addAction(Actions.moveTo(GameApplication.getHalfDesignWidth(),
                    GameApplication.getHalfDesignHeight(), 0.5f));
            }
        }
    }

}
