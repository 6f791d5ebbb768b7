// Stands in for the phone platform / carrier hook (more-games and community buttons of the main
// menu). State 1 means no carrier; the two actions do nothing on the desktop.
package com.sg.gardavio.stub;

import com.sg.gardavio.GameApplication;

public final class PlatformStub implements GameApplication.Platform {

	@Override
	public int getState() {
		return 1;
	}

	@Override
	public void primaryAction() {
	}

	@Override
	public void secondaryAction() {
	}
}
