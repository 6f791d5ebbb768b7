/*
 * Receives the integer carried by a skeleton event.
 */
package com.game.actor;

public interface EventValueListener
{
	public void onEventValue(int value);
}
