/*
 * Final step of the story-mode teaching: onFinish enters RoleSelectScreen, then finishes the
 * dialog, and onBegin does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class PromoEndCallback implements TeachCallback {
	final PromoIntroCallback parent;
	
	PromoEndCallback(PromoIntroCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinish() {
		parent.menu.enterScreen(new RoleSelectScreen());
		parent.dialog.finish();
	}

	@Override
	public final void onBegin() {
	}
}
