/*
 * Last-in, first-out stack of GameScreen objects on an untyped ArrayList: add pushes, peek reads
 * the end, pop removes it.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.audio.GameScreen;
import java.util.ArrayList;

/**
 * 历史记录栈.
 */
@SuppressWarnings("serial")
public final class HistoryStack extends ArrayList {
    /**
     * 弹出屏幕快照.
     */
    public void pop() {
        // With nothing stored, size() - 1 is -1 and ArrayList throws IndexOutOfBoundsException;
        // peek fails the same way.
        remove(size() - 1);
    }

    /**
     * 是否为空.
     * 
     * @return 是否为空
     */
    public boolean isStackEmpty() {
        return size() <= 0;
    }

    /**
     * 获取栈顶的屏幕快照.
     * 
     * @return 游戏屏幕
     */
    public GameScreen peek() {
        return (GameScreen) get(size() - 1);
    }

    @Override
    public void clear() {
        while (!isStackEmpty()) {
            pop();
        }
    }
}
