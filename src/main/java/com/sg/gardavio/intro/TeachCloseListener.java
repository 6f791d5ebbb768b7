/*
 * Passes the close button's action on to its TeachGroup's close method.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class TeachCloseListener implements ActionListener {

	final TeachGroup owner;

	TeachCloseListener(TeachGroup owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		owner.close();
	}
}
