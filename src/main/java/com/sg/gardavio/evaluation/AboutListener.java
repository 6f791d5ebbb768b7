/*
 * Click listener attached to the login button in MainMenuScreen's first-start branch; its action
 * reads GameApplication.controllable into a local.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.GameApplication;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.lifecycle.Controllable;

final class AboutListener implements ActionListener {
	final MainMenuScreen menu;
	
	AboutListener(MainMenuScreen mainMenuScreen) {
		this.menu = mainMenuScreen;
	}

	@Override
	public final void onAction() {
		Controllable controllable = GameApplication.controllable;
	}
}
