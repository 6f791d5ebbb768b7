package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;

public final class DeviceControls {

    static BackKeyListener backKeyHandler;
    /**
     * Flag to prevent multiple key events. Handled by the updater.
     */
    static boolean backKeyPressed = false;

    public static void setBackKeyHandler(BackKeyListener bkl) {
        // Null stops catching back and menu keys and leaves backKeyHandler unchanged.
        if (bkl == null) {
            Gdx.input.setCatchBackKey(false);
            Gdx.input.setCatchMenuKey(false);
        } else {
            backKeyHandler = bkl;
            // The fixed key means repeated calls replace the updater instead of adding one.
            StageManager.registerUpdater("deviceKeyUpdate", new BackKeyUpdater());
        }
    }

    public static void vibrate(long[] pattern) {
        // The pattern alternates pause and vibration times; the vibration times are played as one.
        int millis = 0;
        for (int i = 1; i < pattern.length; i += 2)
            millis += (int) pattern[i];
        Gdx.input.vibrate(millis);
    }
}
