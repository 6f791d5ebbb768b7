/*
 * Advances the story panel on each accepted tap. A tap first completes any bubble still typing,
 * right before left, and only a tap on fully shown text moves clueIndex on. Past the last entry it
 * ends the panel; otherwise it loads the next Story entry, shows its image and sends the text to
 * the bubble of the matching speaker.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.Story;
import com.sg.gardavio.game.scene.widget.SpeechBubble;

/**
 * ClueView 的点击监听器，处理玩家点击推进剧情、跳过打字动画等交互。
 */
final class ClueTouchListener extends ClickListener {
    /**
     * 外层剧情面板引用，维护当前剧情推进到了哪一条。
     */
    final ClueView clueView;

    ClueTouchListener(ClueView clueView) {
        this.clueView = clueView;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Touch stays off until ClueView.act counts past threshold again, so quick repeated taps
        // cannot skip several entries.
        clueView.setTouchable(Touchable.disabled);
        if (clueView.clueIndex != -1) {
            if (clueView.rightBubble != null && !clueView.rightBubble.isTypingDone()) {
                clueView.rightBubble.finishTyping();
            } else if (!clueView.leftBubble.isTypingDone()) {
                clueView.leftBubble.finishTyping();
            } else {
                clueView.clueIndex++;
                // Entries after the first wait 0.6 s instead of the initial 0.7 s before taps are
                // accepted.
                clueView.threshold = 0.6f;
                clueView.elapsed = 0;
                // Example: with total 3, the entries are startIndex, startIndex+1 and
                // startIndex+2; the tap that raises clueIndex from 2 to 3 ends the panel.
                if (clueView.clueIndex >= clueView.total) {
                    clueView.clueIndex = -1;
                    clueView.leftBubble.dismiss();
                    if (clueView.rightBubble != null) clueView.rightBubble.dismiss();
                    clueView.finished = true;
                    // ClueExitAction fires 0.5 s later through the view's own actions, which
                    // advance only while inputLocked is false.
                    clueView.addAction(Actions.sequence(Actions.delay(0.5f), ActionFactory.create(new ClueExitAction(clueView))));
                } else {
                    SoundManager.stopAllSounds();
                    Story plugin = Story.findByNumber(clueView.startIndex + clueView.clueIndex);
                    String panelText = plugin.getText();
                    String title = plugin.getTitle();
                    // The speaker key drops the title's last character, so a four-character title
                    // gives its first three; the bubbles still receive the full title.
                    String speaker = title.substring(0, title.length() - 1);
                    int imageRes = plugin.getMark();
                    if (imageRes != -1) {
                        if (imageRes == 100) clueView.showHongbao();
                        else clueView.showClue(imageRes);
                    }
                    // Slot 1 is only set together with rightBubble, so rightBubble is non-null
                    // whenever slot 1 matches.
                    if (clueView.findSpeakerSlot(speaker) == 0) {
                        clueView.leftBubble.showText(panelText, title);
                    } else if (clueView.findSpeakerSlot(speaker) == 1) {
                        clueView.rightBubble.showText(panelText, title);
                    } else if (clueView.findSpeakerSlot(speaker) == -1) {
                        // A new speaker fills the right bubble the first time one is needed; after
                        // that, a new speaker replaces the left bubble and its name in slot 0.
                        if (clueView.rightBubble == null) {
                            clueView.rightBubble = new SpeechBubble(title, panelText, true);
                            clueView.addActor(clueView.rightBubble);
                            clueView.speakers[1] = title.substring(0, title.length() - 1);
                        } else {
                            clueView.leftBubble.remove();
                            clueView.leftBubble = new SpeechBubble(title, panelText, false);
                            clueView.speakers[0] = title.substring(0, title.length() - 1);
                            clueView.addActor(clueView.leftBubble);
                        }
                    }
                }
            }
        }
    }
}
