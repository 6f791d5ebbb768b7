/*
 * Guest-button listener: its action passes the held group to MainMenuScreen.onLogoEnd, which
 * builds the menu and hides that group.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class GroupShowListener implements ActionListener {
	final MainMenuScreen menu;
	final Group group;
	
	GroupShowListener(MainMenuScreen menu, Group group) {
		this.menu = menu;
		this.group = group;
	}

	@Override
	public final void onAction() {
		menu.onLogoEnd(group);
	}
}
