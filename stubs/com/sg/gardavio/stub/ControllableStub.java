// Stands in for the sign-in / ads SDK controls the game held as lifecycle.Controllable. Nothing is
// signed in or shown; the state is only kept.
package com.sg.gardavio.stub;

import com.sg.gardavio.lifecycle.Controllable;

public final class ControllableStub implements Controllable {

	private int state;

	@Override
	public void start() {
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void stop() {
	}

	@Override
	public int getState() {
		return state;
	}
}
