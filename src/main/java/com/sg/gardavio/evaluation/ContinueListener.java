/*
 * Action listener on the end button that saves slot 0, then opens an EvaluationScreen constructed
 * with false.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class ContinueListener implements ActionListener {
	final EvaluationScreen2 screen;

	ContinueListener(EvaluationScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void onAction() {
		SaveManager.saveSlot(0);
		this.screen.enterScreen(new EvaluationScreen(false));
	}
}
