/*
 * Ends the tutorial chain started by StageIntroCallback: when the guide finishes pointing at the
 * level 0 node, it moves on to the back button.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class StageOutroCallback implements TeachCallback {

    final StageIntroCallback parent;

    StageOutroCallback(StageIntroCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onFinish() {
        parent.map.pointAtBackButton();
    }
}
