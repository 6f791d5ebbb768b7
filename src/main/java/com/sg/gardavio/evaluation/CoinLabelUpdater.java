/*
 * Rewrites the label on every frame with "X" followed by GameState.getHealth(), so a value of 3
 * shows as "X3", and it builds a new string on each call.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;

final class CoinLabelUpdater implements FrameListener
{

    final StageMapScreen owner;
    final Label label;

    @Override
    public void onFrame(float delta)
    {
        label.setText((new StringBuilder()).append("X").append(GameState.getHealth()).toString());
    }

    CoinLabelUpdater(StageMapScreen owner, Label label)
    {
        this.owner = owner;
        this.label = label;
    }
}
