/*
 * Single callback fired when an animated actor completes its current track.
 */
package com.game.actor;

/**
 * Told once when an AnimatedActor's current track completes.
 */
public interface FinishListener
{
	public void onFinish();
}
