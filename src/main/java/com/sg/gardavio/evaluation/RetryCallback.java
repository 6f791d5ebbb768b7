package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.PanelListener;

final class RetryCallback implements PanelListener {
	final AchievementScreen screen;
	
	RetryCallback(AchievementScreen achievementScreen) {
		this.screen = achievementScreen;
	}

	@Override
	public final void onBack() {
	}

	/**
	 * Confirming the panel leaves the achievement screen for the main menu; backing out does nothing.
	 */
	@Override
	public final void onSure() {
		screen.enterScreen(new MainMenuScreen());
	}
}
