/*
 * Click handler for one event-select button; only index 0 can be entered, and any other index
 * shows the locked tip with a duration argument of 2.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.intro.TipBanner;

final class EventClickListener implements ActionListener {

	final EventSelectScreen owner;

	final int index;

	EventClickListener(EventSelectScreen owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onAction() {
		if (index != 0) {
			TipBanner.showTipFor(GameText.locked.getText(), 2);
			return;
		}

		// When item 17 is not purchased, a supply dialog opens and an EventConfirmCallback is
		// registered with ShopConfig; its onStart enters the stage map.
		if (!ShopConfig.isPurchased(17)) {
			SupplyDialog.open(17);
			ShopConfig.setCallback(new EventConfirmCallback(this));
			return;
		}

		owner.enterScreen(new StageMapScreen());
	}

}
