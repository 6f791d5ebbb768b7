package com.sg.gardavio.animation;

/**
 * Frame of an Animation.
 */
final class AnimationFrame {
	/**
	 * Frame duration. Its absolute value is the number of slots the frame
	 * takes; a non-positive value marks those slots with a negative frame
	 * number.
	 */
	public int duration;
	/**
	 * Parsed scripts of the frame.
	 */
	public String[][] scripts;
	

	/**
	 * frameScripts may be null. The duration is kept with its sign.
	 */
	public AnimationFrame(int frameDuration, String[][] frameScripts) {
		duration = frameDuration;
		scripts = frameScripts;
	}
}
