/*
 * Screen that on creation plays a LogoScreen in the ui layer; MenuSwitchCallback moves on to a new
 * MainMenuScreen when resumed. Update and dispose do nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;

public final class TutorialScreen extends GameScreen {

	@Override
	public final void onCreate() {
		LogoScreen logoScreen = new LogoScreen(new MenuSwitchCallback(this));
		logoScreen.play();
		StageManager.addActorToGroup(Layer.ui, logoScreen);
	}

	@Override
	public final void onUpdate() {
	}
	
	@Override
	public final void dispose() {
	}
}
