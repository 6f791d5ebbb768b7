/*
 * Logo finish listener set in MainMenuScreen.onCreate: when the logo animation ends, it marks the
 * held PreloadScreen as loaded.
 */
package com.sg.gardavio.evaluation;

import com.game.actor.FinishListener;

final class LogoFinishListener implements FinishListener {
	final MainMenuScreen menu;
	final PreloadScreen loadScreen;
	
	LogoFinishListener(MainMenuScreen menu, PreloadScreen loadScreen) {
		this.menu = menu;
		this.loadScreen = loadScreen;
	}

	@Override
	public final void onFinish() {
		loadScreen.markLoaded();
	}
}
