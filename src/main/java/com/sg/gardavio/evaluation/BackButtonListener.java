/*
 * Action listener that creates a new LuckyWheelPanel and initializes it each time it fires.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.LuckyWheelPanel;

final class BackButtonListener implements ActionListener
{

    final StageMapScreen owner;

    @Override
    public void onAction()
    {
        (new LuckyWheelPanel()).initialize();
    }

    BackButtonListener(StageMapScreen owner)
    {
        this.owner = owner;
    }
}
