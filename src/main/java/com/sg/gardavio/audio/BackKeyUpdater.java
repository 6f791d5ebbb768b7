/*
 * Polls the back, escape and menu keys on each update and turns a fresh press of back or escape
 * into one onBackKey call on the handler set in DeviceControls. DeviceControls.backKeyPressed
 * latches after any of the three keys is pressed and clears only when all three are up, so holding
 * a key fires once. Returning false keeps it registered.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Input.Keys;

final class BackKeyUpdater implements Updatable {

    @Override
    public final boolean update(float delta) {

        if (DeviceControls.backKeyHandler != null) {
            if (!DeviceControls.backKeyPressed) {
                // Escape is the desktop's back key.
                if (GameScreen.isKeyPressed(Keys.BACK) || GameScreen.isKeyPressed(Keys.ESCAPE)) {
                    DeviceControls.backKeyHandler.onBackKey();
                    DeviceControls.backKeyPressed = true;
                } else if (GameScreen.isKeyPressed(Keys.MENU)) {
                    // Menu key only marks the key as pressed.
                    DeviceControls.backKeyPressed = true;
                }
            } else if (!GameScreen.isKeyPressed(Keys.BACK) && !GameScreen.isKeyPressed(Keys.ESCAPE)
                    && !GameScreen.isKeyPressed(Keys.MENU)) {
                // not anymore pressed.
                DeviceControls.backKeyPressed = false;
            }
        }

        return false;
    }
}
