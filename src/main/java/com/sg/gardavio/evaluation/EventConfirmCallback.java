/*
 * Lifecycle callback that EventClickListener registers with ShopConfig; onStart repeats the index
 * check, entering the stage map for index 0 and showing the locked tip otherwise, and onStop does
 * nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Lifecycle;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.TipBanner;

final class EventConfirmCallback implements Lifecycle {

	final EventClickListener parent;

	EventConfirmCallback(EventClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStart() {
		if (parent.index == 0) {
			parent.owner.enterScreen(new StageMapScreen());
		} else {
			TipBanner.showTipFor(GameText.locked.getText(), 2);
		}
	}

	@Override
	public void onStop() {
	}
}
