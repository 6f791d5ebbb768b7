/*
 * Maps event values it receives to sound effects: value 1 plays zimuzhuangji.ogg, value 2 plays
 * shangguang.ogg, and any other value plays nothing.
 */
package com.sg.gardavio.evaluation;

import com.game.actor.EventValueListener;
import com.sg.gardavio.audio.SoundManager;

final class SoundEffectCallback implements EventValueListener {
    final MainMenuScreen host;

    SoundEffectCallback(MainMenuScreen host) {
        this.host = host;
    }

    @Override
    public final void onEventValue(int i) {
        switch (i) {
            case 1:
                SoundManager.playSound("zimuzhuangji.ogg");
                break;
            case 2:
                SoundManager.playSound("shangguang.ogg");
        }
    }
}
