/*
 * Second step of the Eva teaching that MainMenuScreen.onLogoEnd opens: onBegin sets the voice
 * clip, and onFinish makes the dialog say teach_eva_1_1, then chains to EvaRegionCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class EvaHintCallback implements TeachCallback {
	final MainMenuScreen menu;
	final TeachDialog dialog;
	
	EvaHintCallback(MainMenuScreen menu, TeachDialog dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}

	@Override
	public final void onFinish() {
		dialog.say(
				GameText.teach_eva_1_1.getText(),
				2,
				new EvaRegionCallback(this));
	}

	@Override
	public final void onBegin() {
		dialog.setVoiceSound("ali5.ogg");
	}
}
