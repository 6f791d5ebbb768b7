package com.sg.gardavio.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Describes how the animation progresses through its frames (length and order).
 * This is a mutable class: several methods should be called in a specific
 * order and those methods change the progress when called. Therefore there is
 * state associated with a FrameSequencer instance and it should be used with
 * great care.
 */
public final class FrameSequencer {

	public byte playMode = 0;

	/**
	 * Starts at -1 so the first frameChanged call never reports a change.
	 */
	private short lastIndex = -1;

	private short currentIndex;

	private boolean advancePending = false;

	/**
	 * one entry per duration unit of each frame: the 1-based frame number,
	 * negated for frames with a non-positive duration.
	 */
	public short[] frameIndices;

	/**
	 * total duration of the <b>complete</b> list of frames.
	 */
	private float totalDuration;

	/**
	 * time spent animating
	 */
	public float elapsed;

	/**
	 * individual frame duration
	 */
	private float frameDuration;

	public FrameSequencer(float frameDuration, AnimationFrame[] animationFrames, byte playMode) {
		this.frameDuration = frameDuration;
		this.playMode = playMode;
		frameIndices = buildFrameIndices(animationFrames);
		// E.g. durations 2 and 1 at 0.1 s per slot give 3 slots and a total of 0.3 s.
		totalDuration = frameIndices.length * frameDuration;
	}

	/**
	 * Finds the frame that owns the given slot of the flattened frame list.
	 * @return return -1, if not found any
	 */
	public static int findGroupOf(AnimationFrame[] animFrames, int flatFrameIndex) {
		// E.g. durations [2, 3]: slots 0 and 1 belong to frame 0, and slots 2 to 4 to frame 1.
		// Zero-duration frames own no slots.
		int currentIndex = 0;
		int framIndex = 0;
		while (framIndex < animFrames.length) {
			int duration = animFrames[framIndex].duration;
			for (int j = 0; j < Math.abs(duration); j++) {
				if (currentIndex == flatFrameIndex) {
					return framIndex;
				}
				currentIndex++;
			}
			framIndex++;
		}
		return -1;
	}

	/**
	 * flattens the frames into a one-dimensional array with one entry per
	 * duration unit, using the forward sequence.
	 */
	private static short[] buildFrameIndices(AnimationFrame[] frames) {
		ShortArray frameIndices = new ShortArray();
		// for each frame
		for (int frameNumber = 0; frameNumber < frames.length; frameNumber++) {
			// number of times this frame is shown
			int duration = frames[frameNumber].duration;
			// for each repetition of the frame
			for (int timer = 0; timer < Math.abs(duration); timer++) {
				// hoac la frame cycle, hoac la minus frame cycle
				int frameNum = frameNumber + 1;
				// E.g. durations [2, 0, -1] give [1, 1, -3]. Duration 0 adds nothing.
				if (duration <= 0) {
					frameNum = -frameNum;
				}
				frameIndices.add(frameNum);
			}
		}
		return frameIndices.toArray();
	}

	/**
	 * frameIndex is 1-based. Past the end, mode 0 clamps to the last slot and mode 2 wraps to 1.
	 * Other modes return it unchanged.
	 */
	public final int resolveIndex(int frameIndex) {
		if (advancePending) {
			advancePending = false;
			frameIndex++;
			if (frameIndex > frameIndices.length) {
				switch (playMode) {
				case 0:
					// stay at the last frame if animation is complete
					frameIndex = frameIndices.length;
					break;
				case 2:
					// return to first frame if animation is complete
					frameIndex = 1;
					break;
				}
			}
		}
		return frameIndex;
	}

	/**
	 * adds the time step to the elapsed time and returns the frame number for
	 * the current index
	 */
	public final short advance(float secondsPerFrame) {
		short frameNumber = 1;
		// first, how many frames are we talking about
		short lengthInFrames = (short) frameIndices.length;
		// second, the index reached by the time spent before this step
		currentIndex = (short) (elapsed / frameDuration);
		// third, record that we were here
		elapsed += secondsPerFrame;
		// With one slot, or a negative index, frame number 1 is returned.
		if (lengthInFrames != 1 && currentIndex >= 0) {
			// OK, apparently this is more than one frame
			switch (playMode) {
			case 0:
				// normal sequence and stay at last frame
				currentIndex = (short) Math.min(lengthInFrames - 1, currentIndex);
				break;
			case 1:
				// the end. count backwards
				currentIndex = (short) Math.max(lengthInFrames - currentIndex - 1, 0);
				break;
			case 2:
				// normal sequence and play again
				currentIndex %= lengthInFrames;
				break;
			case 3:
				// reverse sequence and play again
				currentIndex %= lengthInFrames;
				currentIndex = (short) (lengthInFrames - currentIndex - 1);
				break;
			case 4:
				// forward then backward
				currentIndex %= lengthInFrames * 2 - 2;
				if (currentIndex >= lengthInFrames) {
					currentIndex = (short) (lengthInFrames - 2 - (currentIndex - lengthInFrames));
				}
				break;
			case 5:
				// random between frames
				currentIndex = (short) MathUtils.random(lengthInFrames - 1);
				break;
			default:
				currentIndex = (short) Math.min(lengthInFrames - 1, currentIndex);
				break;
			}
			// A negative value marks a frame whose duration was not positive.
			frameNumber = frameIndices[currentIndex];

		}
		// otherwise, assume one frame and don't care.
		return frameNumber;
	}

	public final boolean frameChanged() {
		boolean frameRequestChanged = false;
		// Only a different frame number counts, not just a different slot. lastIndex is updated
		// either way.
		if (lastIndex != currentIndex) {
			if (lastIndex >= 0 && lastIndex < frameIndices.length && currentIndex >= 0 && currentIndex < frameIndices.length
				&& frameIndices[lastIndex] != frameIndices[currentIndex]) {
				frameRequestChanged = true;
			}
			lastIndex = currentIndex;
		}
		return frameRequestChanged;
	}

	/**
	 * is this animation finished animating?
	 */
	public final boolean isFinished() {
		boolean completed = true;
		switch (playMode) {
		default:
			// finished at the last index
			if (frameIndices.length - 1 != currentIndex) {
				completed = false;
			}
			break;
		case 5:
			// random
			completed = false;
			break;
		case 3:
			// reverse
		case 1:
			// the end.
			if (currentIndex != 0) {
				completed = false;
			}
			break;
		case 4:
			// Ping-pong finishes at slot 1 while moving backwards. This depends on lastIndex,
			// which only frameChanged updates.
			if (currentIndex != 1 || lastIndex <= currentIndex) {
				completed = false;
			}
			break;
		}
		return completed;
	}
}
