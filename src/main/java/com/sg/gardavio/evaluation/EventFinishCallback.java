/*
 * Tutorial callback for the event-select screen: when the teach dialog finishes, it switches to
 * the stage map and then calls finish on the dialog, while onBegin does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class EventFinishCallback implements TeachCallback {

	final EventSelectScreen owner;

	final TeachDialog dialog;

	EventFinishCallback(EventSelectScreen owner, TeachDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onFinish() {
		owner.enterScreen(new StageMapScreen());
		dialog.finish();
	}
}
