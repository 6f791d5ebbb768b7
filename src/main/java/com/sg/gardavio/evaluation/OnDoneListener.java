/*
 * Callback that LoadingScreen invokes once, near the end of onCreate.
 */
package com.sg.gardavio.evaluation;

public interface OnDoneListener {
	void onDone();
}
