/*
 * Runs when a PlayGroup dialog closes. Style 5 calls the hud's ultimate handler and style 4 its
 * shield handler; in every case the shade is hidden, the scene layers are unpaused, the style is
 * recorded as an achievement and the dialog is removed.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class CloseListener implements ActionListener {
	final PlayGroup dialog;

	CloseListener( PlayGroup dialog ) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction(){
		if ( this.dialog.style == 5 ) {
			BattleHud.getInstance().handleUltimate();
		} else if ( this.dialog.style == 4 ) {
			BattleHud.getInstance().handleShield();
		}
		BattleHud.shade.setVisible( false );
		SceneLayers.setDimmed( false );
		GameState.setAchievement( this.dialog.style, true );
		this.dialog.remove();
	}
}
