/*
 * Holds no state; reset is an empty static call.
 */
package com.sg.gardavio.core.transition;

/**
 * Nothing in the tree starts a transition through this class, so there is nothing to reset.
 */
public final class TransitionManager {

	public static void reset() {
	}
}
