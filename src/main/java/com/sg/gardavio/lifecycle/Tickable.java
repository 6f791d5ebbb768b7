/*
 * Contract for components advanced by a single no-argument update call.
 */
package com.sg.gardavio.lifecycle;

public interface Tickable {
	/**
	 * 更新当前组件。
	 */
	public abstract void update();
}
