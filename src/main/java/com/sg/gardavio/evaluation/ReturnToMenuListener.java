package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.PanelListener;

/**
 * Listener for the back panel. The back button goes to the main menu, and onBack does nothing.
 */
final class ReturnToMenuListener implements PanelListener {

	final EventSelectScreen owner;

	ReturnToMenuListener(EventSelectScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSure() {
		owner.enterScreen(new MainMenuScreen());
	}

	@Override
	public void onBack() {

	}
}
