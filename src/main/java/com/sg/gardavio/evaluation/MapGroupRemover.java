/*
 * Removes the dimmed overlay group built in StageMapScreen.onCreate; it is attached to that
 * overlay's step button.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class MapGroupRemover implements ActionListener {

    final StageMapScreen map;

    MapGroupRemover(StageMapScreen map) {
        this.map = map;
    }

    @Override
    public final void onAction() {
        map.mapGroup.remove();
    }
}
