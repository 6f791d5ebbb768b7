/*
 * Action for one role button that calls selectRole with the index fixed at construction and the
 * owner's roleGroup.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

/** 回调 */
final class StageSelectCallback implements ActionListener {
    final RoleSelectScreen owner;
    final int index;
    StageSelectCallback(RoleSelectScreen owner,int index){this.owner=owner;this.index=index;}
    @Override public final void onAction() {
        owner.selectRole(index, owner.roleGroup);

    }

}
