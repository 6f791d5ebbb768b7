// Stands in for the phone's back-key exit handling: with no screen left to go back to, the
// application closes.
package com.sg.gardavio.stub;

import com.badlogic.gdx.Gdx;
import com.sg.gardavio.GameApplication;

public final class BackHandlerStub implements GameApplication.BackHandler {

	@Override
	public void handleBack() {
		Gdx.app.exit();
	}
}
