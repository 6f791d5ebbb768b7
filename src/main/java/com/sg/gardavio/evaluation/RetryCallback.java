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
	 * Confirming the panel returns to the screen the achievements were opened from; backing out does nothing.
	 */
	@Override
	public final void onSure() {
		screen.enterNextScreen();
	}
}
