/*
 * Per-frame listener that tints a stage-map icon to near-black at 80% opacity while act index + 2
 * has not been reached, so index 0 checks act 2.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class AchievementTintListener implements FrameListener
{

    final StageMapScreen owner;
    final int index;
    final PopButton icon;

    @Override
    public void onFrame(float delta)
    {
        // Darken the icon while its act has not been reached
        if (!GameState.isActReached(index + 2))
            icon.setColor(0.1f, 0.1f, 0.1f, 0.8f);
    }

    AchievementTintListener(StageMapScreen owner, int index, PopButton icon)
    {
        this.owner = owner;
        this.index = index;
        this.icon = icon;
    }
}
