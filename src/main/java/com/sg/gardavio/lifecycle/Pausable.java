/*
 * Contract for components that can be paused and later resumed.
 */
package com.sg.gardavio.lifecycle;

public interface Pausable {

	public void pause();

	public void resume();
}
