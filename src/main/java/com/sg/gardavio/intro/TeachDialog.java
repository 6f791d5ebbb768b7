/*
 * Runs one tutorial, keyed by storyId, over the UI layer. open must be called first, since it
 * loads the atlas and creates the shade that the later steps and listeners use; if the tutorial's
 * achievement is already set, open finishes at once. say shows a portrait, a bubble and text, then
 * waits for a tap that TeachDismissListener catches. pointAt, pointAtWithOffset and highlightActor
 * move a target into the dialog with a hint circle and wait for a tap on it. Every step is skipped
 * once the achievement is set, and finish sets it, saves slot 0 and removes the dialog.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * 教学新手引导面板。
 *
 * <p>分步显示提示文本并高亮需要点击的演员，通过
 * {@link TeachCallback} 回调通知外部流程。</p>
 */
public final class TeachDialog extends Group {
    private static boolean[] seenTeach = new boolean[50];
    /**
     * 下次提示时播放的语音音效，使用后清空。
     */
    private String voiceSound = "";
    /**
     * 下次提示时作为音乐播放一次的语音，使用后清空。
     */
    private String voiceMusic = "";
    private TextureAtlas atlas;
    private Label label;

    /**
     * 剩余的禁止点击时长。
     */
    private float timeLeft = 0f;

    private int line = 0;
    /**
     * 当前教学的编号。
     */
    int storyId;
    /**
     * Style used by sayDefault; it is set in open.
     */
    private int styleIndex;
    private final String[] leftRegions = {"02", "03"};
    private final String[] bubbleRegions = {"01", "01", "01"};
    /**
     * 各样式对应的人物图片区域名。
     */
    private final String[] portraitRegions = {"02", "03", "08", "09", "10"};

    DimBackground shade;

    /**
     * 创建全屏大小的教学面板。
     */
    public TeachDialog() {
        GameApplication.updateScreenSize();
        this.setWidth(480);
        this.setHeight(GameApplication.getScreenHeight());
    }

    /**
     * 结束教学并记录完成状态。
     */
    public final void finish() {
        // Marks the tutorial done, which makes every later step with this storyId do nothing, then
        // saves slot 0.
        GameState.setAchievement(storyId, true);
        SaveManager.saveSlot(0);
        shade.remove();
        this.remove();
    }

    /**
     * 加载图集并准备暗层；若该教学已完成则直接结束。
     */
    public final void open(int storyId, int styleIndex) {
        this.storyId = storyId;
        this.styleIndex = styleIndex;
        this.atlas = AssetLoader.loadAtlas("ui/teach.pack");
        shade = new DimBackground();
        GameApplication.updateScreenSize();
        shade.setRect(0, 0, 480, GameApplication.getScreenHeight());
        // This half alpha is the level that say fades the shade back to.
        shade.setColor(0, 0, 0, 0.5f);
        shade.setVisible(false);
        StageManager.addActorToGroup(Layer.ui, shade);
        // Already completed: the dialog is hidden and removed at once, so later calls on it do
        // nothing.
        if (GameState.hasAchievement(this.storyId)) {
            this.setTouchable(Touchable.disabled);
            this.setVisible(false);
            finish();
        }
    }

    /**
     * 在目标演员中心加偏移处显示提示圈，并在点击目标后回调。
     */
    public final void pointAtWithOffset(Actor target, float offsetX, float offsetY, TeachCallback callback) {
        if (!GameState.hasAchievement(storyId)) {
            // Adding the target moves it from its old parent into the dialog, so it is drawn and
            // hit-tested with the tutorial.
            addActor(target);
            Actor array = UiHelper.jiaoxuequanAt(target.getX(Align.center) + offsetX,
                    target.getY(Align.center) + offsetY, this);
            addActor(array);
            // Removes the dialog's own listeners, such as a pending TeachDismissListener from say,
            // going backwards so removals do not shift entries not yet visited; the target's
            // listeners are kept here, unlike in highlightActor.
            if (getListeners().size > 0) {
                for (int i = getListeners().size - 1; i >= 0; i--) {
                    removeListener(getListeners().get(i));
                }
            }
            shade.setVisible(true);
            target.addListener(new TeachActorConfirmListener(this, target, array, callback));
        }
    }

    /**
     * 高亮目标演员，点击后移除目标并回调。
     */
    public final void pointAt(Actor target, TeachCallback callback) {
        // The target is always hidden and removed once it is tapped.
        highlightActor(target, true, callback);
    }

    /**
     * 在目标演员中心显示提示圈，移除其原有监听器，点击后按需隐藏目标并回调。
     */
    public final void highlightActor(Actor target, boolean hideTarget, TeachCallback callback) {
        if (!GameState.hasAchievement(storyId)) {
            addActor(target);
            Actor array = UiHelper.jiaoxuequanAt(target.getX(Align.center), target.getY(Align.center), this);
            addActor(array);
            if (getListeners().size > 0) {
                for (int i = getListeners().size - 1; i >= 0; i--) {
                    removeListener(getListeners().get(i));
                }
            }
            // The circle and the target both lose their existing listeners, so a tap on the target
            // runs only TeachConfirmListener, and its former click behavior no longer fires.
            if (array.getListeners().size > 0) {
                for (int i = array.getListeners().size - 1; i >= 0; i--) {
                    array.removeListener(array.getListeners().get(i));
                }
            }
            if (target.getListeners().size > 0) {
                for (int i = target.getListeners().size - 1; i >= 0; i--) {
                    target.removeListener(target.getListeners().get(i));
                }
            }
            shade.setVisible(true);
            target.addListener(new TeachConfirmListener(this, hideTarget, target, array, callback));
        }
    }

    /**
     * 以打开面板时指定的样式显示提示文本。
     */
    public final void sayDefault(String message, TeachCallback callback) {
        if (!GameState.hasAchievement(storyId)) {
            say(message, styleIndex, callback);
        }
    }

    /**
     * 以指定样式显示人物图片、气泡与提示文本，点击后关闭。
     * <p>样式 0、2、3 的人物淡入在左侧；样式 1、4 的人物从右侧滑入。
     */
    public final void say(String message, int style, TeachCallback callback) {
        if (!GameState.hasAchievement(storyId)) {
            // Touch stays off until act sees timeLeft reach zero; with a null or empty message,
            // only onBegin runs and nothing is shown.
            this.setTouchable(Touchable.disabled);
            // callback must not be null here, unlike in the confirm listeners, which check for
            // null.
            callback.onBegin();
            if (message != null && !message.equals("")) {
                timeLeft = 1.5f;
                boolean isEntrance = style == 0;
                // Styles 0, 2 and 3 use the left fade-in layout, and 1 and 4 the right slide-in;
                // style must lie in 0 to 4 because it indexes portraitRegions.
                switch (style) {
                    case 0:
                    case 2:
                    case 3:
                        isEntrance = true;
                        break;
                    case 1:
                    case 4:
                        isEntrance = false;
                        break;
                    default:
                        break;
                }
                Group group = new Group();
                shade.setVisible(true);
                // Restarts the shade from transparent on every call, then fades it back to the half
                // alpha set in open over 0.5 s.
                shade.addAction(Actions.fadeOut(0));
                shade.addAction(Actions.alpha(0.5f, 0.5f));
                PopButton portrait = new PopButton(atlas.findRegion(portraitRegions[style]));
                if (isEntrance) {
                    portrait.setAnchoredPosition(0, GameApplication.getScreenHeight(), 3);
                    // The portrait starts fully transparent and fades in over 0.3 s after a 0.2 s
                    // delay.
                    portrait.setColor(1, 1, 1, 0);
                    SequenceAction moveAction = Actions.sequence();
                    moveAction.addAction(Actions.delay(0.2f));
                    moveAction.addAction(Actions.fadeIn(0.3f));
                    portrait.addAction(moveAction);
                } else {
                    GameApplication.updateScreenSize();
                    portrait.setAnchoredPosition(480,
                            GameApplication.getScreenHeight(), 4);
                    // The portrait is shifted 280 units right of its anchored spot, then slides
                    // back by -280 over 0.3 s so it ends exactly there.
                    portrait.setX(portrait.getX() + 280);
                    SequenceAction moveAction = Actions.sequence();
                    moveAction.addAction(Actions.delay(0.2f));
                    moveAction.addAction(Actions.moveBy(-280, 0, 0.3f));
                    portrait.addAction(moveAction);
                }
                group.addActor(portrait);
                PopButton bubble = new PopButton(atlas.findRegion("01"));
                if (isEntrance) {
                    bubble.setPosition(200, portrait.getY() + 50);
                    bubble.setOrigin(bubble.getWidth() / 2, bubble.getY(Align.center));
                    bubble.setScaleX(-1);
                    SequenceAction bubbleAction = Actions.sequence();
                    bubbleAction.addAction(Actions.delay(0.7f));
                    // After 0.7 s, the bubble jumps 200 left, goes from zero scale to mirrored
                    // full size almost at once, then slides 200 right over 0.2 s back to x 200.
                    bubbleAction.addAction(Actions.moveBy(-200, 0, 0.001f));
                    bubbleAction.addAction(Actions.scaleBy(-1, 1, 0.0011f));
                    bubbleAction.addAction(Actions.moveBy(200, 0, 0.2f));
                    bubble.addAction(bubbleAction);
                } else {
                    bubble.setPosition(20, portrait.getY() + 50);
                    // With the origin at the right middle, the bubble grows out from its right
                    // edge.
                    bubble.setOrigin(bubble.getWidth(), bubble.getHeight() / 2);
                    SequenceAction bubbleAction = Actions.sequence();
                    bubbleAction.addAction(Actions.delay(0.7f));
                    bubbleAction.addAction(Actions.scaleBy(1, 1, 0.2f));
                    bubble.addAction(bubbleAction);
                }
                // Both layouts start at zero scale, so the left layout's scaleBy(-1, 1) ends at
                // (-1, 1), a mirrored bubble, and the right layout's scaleBy(1, 1) ends at (1, 1).
                bubble.setScale(0f);
                group.addActor(bubble);
                if (isEntrance) {
                    // Adding the portrait again moves it to the end of the children, so it is
                    // drawn above the bubble in the left layout.
                    group.addActor(portrait);
                }
                // All listeners on the dialog are dropped before the new dismiss listener is
                // added, so a tap closes only this message's group.
                if (getListeners().size > 0) {
                    for (int i = getListeners().size - 1; i >= 0; i--) {
                        removeListener(getListeners().get(i));
                    }
                }
                addListener(new TeachDismissListener(this, group, callback));
                // The text wraps at the bubble width minus 55 and is placed beside the bubble at
                // an offset that depends on the layout.
                label = UiHelper.createWrappedLabel(message, Color.WHITE, 1, bubble.getWidth() - 55);
                if (isEntrance) {
                    UiHelper.placeLabelBeside(label, bubble, 45, -10);
                } else {
                    UiHelper.placeLabelBeside(label, bubble, 10, -15);
                }
                label.setVisible(false);
                SequenceAction seq = Actions.sequence();
                // The pending voices are played once and then cleared. With neither set, the label
                // appears 1.2 s after say; otherwise it appears 0.5 s after the last voice action.
                boolean hasVoiceSound = !voiceSound.equals("");
                boolean hasVoiceMusic = !voiceMusic.equals("");
                if (hasVoiceSound) {
                    seq.addAction(Actions.delay(0.7f));
                    seq.addAction(UiHelper.soundAfterDelay(0, voiceSound));
                    voiceSound = "";
                }
                if (hasVoiceMusic) {
                    seq.addAction(Actions.delay(0.7f));
                    seq.addAction(UiHelper.musicOnceAction(voiceMusic));
                    voiceMusic = "";
                }
                // Example: with both voices set, the label shows after 0.7 + 0.7 + 0.5 = 1.9 s,
                // plus whatever time the two voice actions take.
                seq.addAction(Actions.delay((!hasVoiceSound && !hasVoiceMusic) ? 1.2f : 0.5f));
                seq.addAction(Actions.visible(true));
                label.addAction(seq);
                group.addActor(label);
                addActor(group);
            }
        }
    }

    /**
     * 设置下次提示时播放的语音音效。
     */
    public final void setVoiceSound(String text) {
        // The next say with a non-empty message reads this value and clears it.
        this.voiceSound = text;
    }

    /**
     * 倒计时结束前面板不接受点击。
     */
    @Override
    public final void act(float delta) {
        super.act(delta);
        // say sets timeLeft to 1.5, so the dialog ignores taps for 1.5 s after each message; the
        // value keeps falling below zero after that, which still means enabled.
        timeLeft -= delta;
        if (timeLeft <= 0) {
            this.setTouchable(Touchable.enabled);
        } else {
            this.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Like setVoiceSound, this is read once by the next say with a message, and it plays after any
     * pending sound.
     */
    public final void setVoiceMusic(String string) {
        this.voiceMusic = string;
    }

}
