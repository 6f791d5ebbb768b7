/*
 * Shows one story chapter as a run of speech-bubble entries, starting at Story.firstStoryOf and
 * lasting Story.countOf entries. act accumulates elapsed and enables touch once it passes
 * threshold, and ClueTouchListener disables touch on each tap and advances clueIndex. Clue images
 * sit on the UI layer outside this group, so their sequences keep running while inputLocked
 * freezes this group. Those sequences toggle inputLocked and remove the images once finished is
 * set. When the entries run out, ClueExitAction removes the view and its shade.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.Story;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.game.scene.widget.SpeechBubble;

/**
 * 剧情面板。
 * <p>
 * 按故事章节依次展示剧情文本与线索图片，处理玩家的逐条点击推进，并在所有条目展示完成后自动离场。
 * </p>
 */
public final class ClueView extends Group {

    /**
     * 当前剧情条目索引，按 {@code 章节偏移 + clueIndex} 的方式推进。
     */
    int clueIndex = 0;
    /**
     * 所有剧情条目被消费完成之后，该面板回退到一个不会再推进的状态。
     */
    boolean finished;
    /**
     * 自上次推进以来累积的时间。
     */
    float elapsed;
    /**
     * 剧情展示前以及展示过程中用来“遮蔽”背景的暗层，ClueView 创建时一起添加到界面中。
     */
    DimBackground shade;
    /**
     * 每条剧情至少需要停留的时长，超过后才接受点击。
     */
    float threshold = 0.7F;
    /**
     * 保存左/右两侧气泡当前的说话人名称，以便同一说话人再次发言时复用已有的对话框。
     */
    String[] speakers = new String[5];
    private int[] panelCounts = {
            3, 2, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2,
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
    };
    /**
     * 本章剧情条目的数量。
     */
    int total;
    /**
     * 本章第一条剧情的序号。
     */
    int startIndex;

    /**
     * Bubble for slot 0 of speakers; it is replaced when a new speaker arrives while the right
     * bubble exists.
     */
    SpeechBubble leftBubble;

    /**
     * Null until a second speaker appears; that speaker's name then occupies slot 1.
     */
    SpeechBubble rightBubble;

    /**
     * While true, act skips both child updates and the touch timer, so actions queued on this
     * group, such as the exit, pause too.
     */
    boolean inputLocked;

    /**
     * Constructs the clue/story dialog for the given story index.
     * Adds the dimming layer and displays the first dialog panel.
     * The group is full-screen size.
     *
     * @param storyIndex the story chapter index
     */
    public ClueView(int storyIndex) {
        total = Story.countOf(storyIndex);
        startIndex = Story.firstStoryOf(storyIndex);
        // The shade goes to the UI layer rather than into this group, so it must be removed
        // separately, as ClueExitAction does.
        shade = UiHelper.createDimmer(0.5f);
        StageManager.addActorToGroup(Layer.ui, shade);
        GameApplication.updateScreenSize();
        this.setBounds(0, 0, 480, GameApplication.getScreenHeight());
        SceneLayers.setDimmed(true);
        Story plugin = Story.findByNumber(startIndex + clueIndex);
        String panelText = plugin.getText();
        String speaker = plugin.getTitle();
        leftBubble = new SpeechBubble(speaker, panelText, false);
        // Slot 0 holds the name without the title's last character, the same form
        // ClueTouchListener compares against.
        speakers[0] = speaker.substring(0, speaker.length() - 1);
        this.addActor(leftBubble);
        // Taps are ignored until act has counted past the initial 0.7 s threshold.
        this.setTouchable(Touchable.disabled);
        this.addListener(new ClueTouchListener(this));
        int imageRes = plugin.getMark();
        // A mark of -1 means no image, 100 shows the hongbao badge, and any other value is a clue
        // image number.
        if (imageRes != -1) {
            if (imageRes == 100) showHongbao();
            else showClue(imageRes);
        }
    }

    /**
     * Finds which panel slot (0 = left, 1 = right) is used by the given speaker.
     * Returns -1 if no slot is found.
     *
     * @param speaker the character name
     * @return 0 for left panel, 1 for right panel, -1 if not found
     */
    int findSpeakerSlot(String speaker) {
        for (int i = 0; i < speakers.length; i++) {
            // Slots fill in order, so the first null ends the search; with only slot 0 set, any
            // other name returns -1 at index 1.
            if (speakers[i] == null) return -1;
            if (speakers[i].equals(speaker)) return i;
        }
        return -1;
    }

    /**
     * 播放红包图片动画，剧情全部结束后移除。
     */
    final void showHongbao() {
        // Unlike showClue, this locks the view from the start; ClueInputReleaser unlocks it after
        // 1.5 s of growing and holding.
        inputLocked = true;
        // Resetting finished keeps the image on screen until the chapter ends, when
        // ClueTouchListener sets the flag again.
        finished = false;
        SoundManager.playSound("clue.ogg");
        PopButton clueImage = new PopButton(AssetLoader.loadAtlas("ui/juqing.pack").findRegion("hongbao"));
        GameApplication.updateScreenCenter();
        clueImage.setPosition(240, GameApplication.getScreenCenterY(), Align.center);
        clueImage.setOrigin(clueImage.getWidth() / 2, clueImage.getHeight() / 2);
        clueImage.setScale(0);
        StageManager.addActorToGroup(Layer.ui, clueImage);
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(1, 1, 0.5f));
        sequence.addAction(Actions.delay(1f));
        sequence.addAction(ActionFactory.create(new ClueInputReleaser(this)));
        // The image shrinks to half scale while its position moves to (0, 0) over 0.5 s, then it
        // waits for the chapter to end.
        sequence.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.moveTo(0, 0, 0.5f)));
        sequence.addAction(ActionFactory.create(new ClueRemoveWhenDoneAlt(this, clueImage)));
        clueImage.addAction(sequence);
    }

    /**
     * 播放线索图片动画，剧情全部结束后移除。
     *
     * @param number 线索图片编号
     */
    void showClue(int number) {
        finished = false;
        String name = "";
        // Numbers below 10 get a leading zero, so 7 gives xiansuo07 and 12 gives xiansuo12.
        if (number < 10) name = "xiansuo0" + number;
        else name = "xiansuo" + number;
        SoundManager.playSound("clue.ogg");
        PopButton clueImage = new PopButton(AssetLoader.loadAtlas("ui/juqing.pack").findRegion(name));
        GameApplication.updateScreenCenter();
        clueImage.setPosition(240, GameApplication.getScreenCenterY(), Align.center);
        clueImage.setOrigin(clueImage.getWidth() / 2, clueImage.getHeight() / 2);
        clueImage.setScale(0);
        StageManager.addActorToGroup(Layer.ui, clueImage);
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(1, 1, 0.5f));
        sequence.addAction(Actions.delay(1f));
        // The view is locked only during the 0.5 s shrink-and-move step, between 1.5 s and 2 s
        // after the call.
        sequence.addAction(ActionFactory.create(new ClueLockAction(this)));
        sequence.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.moveTo(0, 0, 0.5f)));
        sequence.addAction(ActionFactory.create(new ClueUnlockAction(this)));
        sequence.addAction(ActionFactory.create(new ClueRemoveWhenDone(this, clueImage)));
        clueImage.addAction(sequence);
    }

    @Override
    public final void act(float delta) {
        if (!inputLocked) {
            super.act(delta);
            if (clueIndex != -1) {
                elapsed += delta;
                // The click handler disables touch again, so each entry needs elapsed to pass
                // threshold anew; after the end, clueIndex is -1 and touch stays off.
                if (elapsed > threshold) this.setTouchable(Touchable.enabled);
            }
        }
    }

}
