/*
 * Wraps a teaching step on the wheel panel: onBegin blocks touch and dims the overlay to
 * half-opaque black, and onFinish removes the overlay, finishes the reward board and restores
 * touch.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.intro.TeachCallback;

final class ClosePanelCallback
        implements TeachCallback {

    final WheelStopListener owner;

    ClosePanelCallback(WheelStopListener listener) {
        owner = listener;
    }

    @Override
    public final void onFinish() {
        this.owner.wheelPanel.overlay.remove();
        this.owner.wheelPanel.rewardBoard.finish();
        this.owner.wheelPanel.setTouchable(Touchable.enabled);
    }

    @Override
    public final void onBegin() {
        this.owner.wheelPanel.setTouchable(Touchable.disabled);
        this.owner.wheelPanel.overlay.setColor(0f, 0f, 0f, 0.5f);
    }
}
