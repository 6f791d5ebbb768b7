/*
 * Lifecycle hook that StageEntryTask registers for role 2. Start does nothing, and stop selects
 * role 0 in the owning screen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Lifecycle;

final class StageRewardCallback implements Lifecycle {
    final StageEntryTask owner;
    StageRewardCallback(StageEntryTask owner){this.owner=owner;}
    @Override public final void onStart() {

    }

    @Override public final void onStop() {
        owner.owner.selectRole(0, owner.owner.roleGroup);
    }

}
