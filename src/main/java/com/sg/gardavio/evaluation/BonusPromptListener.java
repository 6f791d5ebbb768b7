/*
 * Action listener for the bonus button. While the screen's reward is unclaimed, it opens supply
 * dialog 19 and registers a BonusConfirmCallback with ShopConfig.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class BonusPromptListener implements ActionListener {
	final EvaluationScreen2 screen;

	BonusPromptListener(EvaluationScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public void onAction() {
		if (!screen.rewardClaimed) {
			SupplyDialog.open(19);
			ShopConfig.setCallback(new BonusConfirmCallback(this));
		}
	}
}
