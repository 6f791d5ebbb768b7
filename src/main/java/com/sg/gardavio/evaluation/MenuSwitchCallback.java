package com.sg.gardavio.evaluation;

import com.sg.gardavio.lifecycle.Pausable;

final class MenuSwitchCallback implements Pausable {
	final TutorialScreen screen;
	
	MenuSwitchCallback(TutorialScreen tutorialScreen) {
		this.screen = tutorialScreen;
	}

	@Override
	public final void pause() {
	}

	/**
	 * The no-argument constructor leaves showIntroHint false, so the menu's story hint stays off.
	 */
	@Override
	public final void resume() {
		screen.enterScreen(new MainMenuScreen());
	}
}
