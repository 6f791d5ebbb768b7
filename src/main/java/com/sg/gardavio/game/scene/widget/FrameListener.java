/*
 * Per-frame callback; PopButton.act passes it the frame delta after the button's own actions have
 * run.
 */
package com.sg.gardavio.game.scene.widget;

public interface FrameListener {
    void onFrame(float delta);
}
