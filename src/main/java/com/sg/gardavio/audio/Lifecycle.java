/*
 * Declares a start callback and a stop callback for implementers to receive.
 */
package com.sg.gardavio.audio;

public interface Lifecycle {

	void onStart();

	void onStop();

}
