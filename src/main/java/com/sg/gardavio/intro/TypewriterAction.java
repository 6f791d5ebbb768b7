package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.action.aim.ActorCallback;

//打字机效果动画
final class TypewriterAction implements ActorCallback {
    /** 经过的时间. */
    float elapsed;
    /** 当前显示到的字符索引. */
    int charIndex;
    /** 总时长 (秒). */
    final float interval = 1;
    /** 完整的要显示的文本. */
    final String fullText;
    final Label label;

    TypewriterAction( String string, Label typewriterLabel) {
        fullText = string;
        label = typewriterLabel;
    }

    @Override
    public boolean act(float delta, Actor actor) {
        // The next character is due at charIndex/length seconds, so a 20-character text reveals
        // one every 0.05 s, and every character due by now is revealed in this frame. This check
        // runs before delta is added, so the first call reveals nothing. A step that does not move
        // the index forward (a stray bracket) ends the loop.
        int from = -1;
        while (charIndex > from && charIndex < fullText.length() && elapsed > interval / fullText.length() * charIndex) {
            from = charIndex;
            // 如果文本包含标记语
            if (fullText.contains("[")) {
                // Only the first and last tags are jumped over, and each jump reveals the tag and
                // the character after it together.
                if (charIndex == fullText.indexOf("[")) {
                    charIndex = fullText.indexOf("]") + 2;
                }
                else if (charIndex == fullText.lastIndexOf("[")) {
                    charIndex = fullText.lastIndexOf("]") + 2;
                } else {
                    charIndex++;
                }
            }
            // 如果文本不包含标记语
            else {
                charIndex++;
            }

            // 确保不超出范围
            charIndex = Math.min(charIndex, fullText.length());

            // 显示到当前索引的文本
            label.setText(fullText.substring(0, charIndex));
        }
        // The action ends once 1 s has accumulated, with the whole text shown.
        elapsed += delta;
        if (elapsed >= interval) {
            label.setText(fullText);
        }

        // 时间到后结束动作
        return elapsed >= interval;
    }
}
