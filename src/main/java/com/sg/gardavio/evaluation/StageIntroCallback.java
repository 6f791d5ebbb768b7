/*
 * Handles one step of the map tutorial chain that pointAtNextStep hands to the guide: when the
 * step ends, it clears the overlay, builds a listener-free node for level 0 and points at it, then
 * hands on to StageOutroCallback.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.intro.TeachCallback;

final class StageIntroCallback implements TeachCallback {

    final StageMapScreen map;

    StageIntroCallback(StageMapScreen map) {
        this.map = map;
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onFinish() {
        if (map.mapGroup != null) {
            map.mapGroup.remove();
        }
        Group group = map.createLevelNode(0, false);
        map.guide.pointAtWithOffset(group, 115, 200, new StageOutroCallback(this));
    }
}
