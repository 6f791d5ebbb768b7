/*
 * Contract for components that start, stop and expose an integer state.
 */
package com.sg.gardavio.lifecycle;

public interface Controllable {
	public abstract void start();

	public abstract void setState(int state);

	public abstract void stop();

	public abstract int getState();
}
