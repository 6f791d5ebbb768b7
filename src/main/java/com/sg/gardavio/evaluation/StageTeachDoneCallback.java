/*
 * Step after the dialog points at the equipment. On finish it shows the supply start dialog, whose
 * StageTeachNextCallback continues the chain; begin does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;

final class StageTeachDoneCallback implements TeachCallback {
    final StageTeachCallback parent;
    final PopButton image;
    StageTeachDoneCallback(StageTeachCallback parent,PopButton image){this.parent=parent;this.image=image;}
    @Override public final void onFinish() {
        SupplyDialog.showStartDialog(new StageTeachNextCallback(this));

    }

    @Override public final void onBegin() {

    }

}
