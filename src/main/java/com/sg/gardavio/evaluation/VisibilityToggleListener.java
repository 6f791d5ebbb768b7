package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class VisibilityToggleListener
implements FrameListener {
    final PopButton target;
    final RoleSelectScreen owner;

    VisibilityToggleListener(RoleSelectScreen roleSelectScreen, PopButton popButton) {
        this.owner = roleSelectScreen;
        this.target = popButton;
    }

    /**
     * Checked every frame, so the image follows role changes. It is shown only for role indexes
     * above 4.
     */
    @Override
    public final void onFrame(float n) {
        int roleIndex = GameState.getRoleIndex();
        if (roleIndex > 4) {
            this.target.setVisible(true);
        } else {
            this.target.setVisible(false);
        }
    }
}
