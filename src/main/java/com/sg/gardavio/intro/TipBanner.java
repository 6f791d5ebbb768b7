package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * Two separate widgets: a static achievement-title flash shared by every caller, and a single text banner
 * that fades itself out.
 */
public final class TipBanner extends Group {
    /**
     * The queue that title flashes run through. It is replaced only when tipGroup has no actions
     * left.
     */
    static SequenceAction tipAction;
    private static TipBanner instance;
    /** 成就标题短暂闪现. */
    private static Group tipGroup;
    /** 成就标题label. */
    private static Label tipLabel;

    /** 计时. */
    private float elapsed;
    /** 是否过期. */
    private boolean expired;
    private String text;
    private float duration;

    /**
     * Must run before showAchievementTitle, which does nothing while tipGroup is null. The group starts at
     * y=-90, the rest position each flash slides back to.
     */
    public static void initGroup() {
        tipGroup = new Group();
        PopButton tipBg = new PopButton(AssetLoader.loadAtlas("ui/tip.pack").findRegion("1"));
        tipBg.setPosition(GameApplication.getHalfDesignWidth(), -35, Align.center);
        tipGroup.addActor(tipBg);
        tipGroup.setPosition(0, -90);
        tipLabel = UiHelper.createLabel("", Color.WHITE);
        // 居中对齐
        tipLabel.setAlignment(1);
        tipLabel.setPosition(GameApplication.getHalfDesignWidth(), tipBg.getY(Align.center) - 10, Align.center);
        tipGroup.addActor(tipLabel);
        UiHelper.playEffectOn(tipBg, "ui_chengjiu", tipGroup);
    }

    /**
     * 将成就标题闪现加入队列：更新标题、上移、停留后收回.
     * 
     * @param achievementId 要显示标题的成就编号
     */
    public static void showAchievementTitle(int achievementId) {
        if (tipGroup != null) {
            // An empty action list means the last queue has finished, so a new one is started.
            // Otherwise the flash is appended and plays after those already queued.
            if (tipGroup.getActions().size == 0) {
                tipAction = Actions.sequence();
                tipGroup.addAction(tipAction);
            }
            // Each flash sets the title, rises to y=65 in 0.5 s, holds for 1 s and drops back to
            // -90 in 0.2 s, about 1.7 s in all.
            tipAction.addAction(Actions.sequence(UiHelper.achievementTitleAction(tipLabel, achievementId),
                                                 Actions.moveTo(0, 65, 0.5f),
                                                 Actions.delay(1f),
                                                 Actions.moveTo(0, -90, 0.2f)));
            StageManager.addActorToGroup(Layer.top, tipGroup);
        }
    }
    /**
     * 显示 1.5 秒的提示 (新弹窗自动替换旧的).
     * 
     * @param text 要显示的文本
     */
    public static void showTip(String text) {
        // Only one banner is kept. The previous one is removed at once, without its fade.
        if (instance != null) {
            instance.remove();
        }
        instance = new TipBanner(text, 1.5f);
        instance.layout();
        StageManager.addActorToGroup(Layer.top, instance);
    }

    /**
     * 显示自定义时长的提示.
     * 
     * @param text     要显示的文本
     * @param duration 显示时长 (秒)
     */
    public static void showTipFor(String text, float duration) {
        if (instance != null) {
            instance.remove();
        }
        instance = new TipBanner(text, duration);
        instance.layout();
        StageManager.addActorToGroup(Layer.top, instance);
    }

    private TipBanner(String text, float duration) {
        super();
        this.text = text;
        this.duration = duration;
    }

    private void layout() {
        TextureAtlas atlas = AssetLoader.loadAtlas("ui/tip.pack");

        PopButton tipBg = new PopButton(atlas.findRegion("02"));
        // Six sevenths of the screen height.
        tipBg.setPosition(GameApplication.getHalfDesignWidth(), 6 * GameApplication.screenHeight / 7, Align.center);
        tipBg.setOrigin(tipBg.getWidth() / 2, tipBg.getHeight() / 2);
        addActor(tipBg);

        // Longer text stretches the background: 25 characters give scale 2.5, and ten or fewer
        // keep scale 1.
        float ratio = text.length() > 10 ? (float) text.length() / 10 : 1;
        // Starts collapsed, so scaleBy grows it from 0 to ratio over 0.2 s.
        tipBg.setScaleX(0);
        tipBg.addAction(Actions.scaleBy(ratio, 0, 0.2f));

        Label label = UiHelper.createLabel(text, Color.WHITE);
        // 居中对齐
        label.setAlignment(1);
        label.setPosition(GameApplication.getHalfDesignWidth(), tipBg.getY() + tipBg.getHeight() / 2, Align.center);
        addActor(label);
        // Stays transparent until the fade-in.
        label.setColor(1, 1, 1, 0);
        label.addAction(Actions.fadeIn(0.5f));

        // 不拦截下方触摸
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;
        // The expired flag adds the fade-and-remove sequence only once, while the banner keeps
        // acting through the 0.3 s fade.
        if (!expired && elapsed > duration) {
            expired = true;
            SequenceAction sequenceAction = Actions.sequence();
            sequenceAction.addAction(Actions.fadeOut(0.3f));
            sequenceAction.addAction(ActionFactory.create(new TipRemoveListener(this)));
            addAction(sequenceAction);
        }
    }

}
