package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.lifecycle.Pausable;

final class MusicListener implements Pausable {
    final MainMenuScreen host;

    MusicListener(MainMenuScreen host) {
        this.host = host;
    }

    /**
     * Pause only freezes the logo animation. Music is not touched here.
     */
    @Override
    public final void pause() {
        host.logoAnim.setPaused(true);
    }

    /**
     * Marks the game as started and calls SaveManager.saveSlot(1), then restarts the logo animation
     * and plays bgm.ogg.
     */
    @Override
    public final void resume() {
        GameState.setIntroCgSeen(true);
        SaveManager.saveSlot(1);
        host.logoAnim.setPaused(false);
        SoundManager.selectMusic("bgm.ogg");
        SoundManager.resumeMusic();
    }
}
