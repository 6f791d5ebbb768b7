/*
 * Scene2d actor that plays a frame animation taken from AnimationManager. play swaps in the
 * animation data and a new FrameSequencer, and act advances the sequencer, calling the listener
 * once per completion. draw renders each element of the current frame through one combined affine
 * transform. The static transform and tint are shared by all instances, so drawing allocates
 * nothing but must stay on one thread. Atlas regions are looked up on first draw and cached in the
 * elements.
 */
package com.sg.gardavio.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.audio.AssetLoader;

/**
 * Actor playing a frame animation of AnimationManager. Its position is the animation's origin;
 * when the animation finishes, the listener visits it.
 */
public class GameActor extends Actor {
	/** Seconds per frame slot. */
	static final float FRAME_TIME = 1 / 30f;
	/**
	 * Reused for every element of every actor; valid only while a single draw call is running.
	 */
	private static final Affine2 transform = new Affine2();
	private static final Color tint = new Color();

	private String packName;
	private String animName;
	private AnimationData data;
	private FrameSequencer sequencer;
	/**
	 * Frame number from the sequencer, counted from 1 and possibly negative; draw uses its
	 * absolute value.
	 */
	private int frameNumber = 1;
	private boolean finishNotified;
	private boolean flip;
	private ActorCallback listener;

	public GameActor() {
	}

	public GameActor(String packName, String animName) {
		setAnimation(packName, animName);
	}

	/**
	 * Plays anim of pack in play mode playMode (FrameSequencer). The same animation in the same
	 * mode keeps running.
	 */
	private void play(String pack, String anim, byte playMode) {
		// The same pack, name and mode keeps the running sequencer, so calling setAnimation every
		// frame does not restart the animation.
		if (sequencer != null && anim.equals(animName) && pack.equals(packName) && sequencer.playMode == playMode) {
			return;
		}
		packName = pack;
		animName = anim;
		data = AnimationManager.findAnimation(pack, anim);
		// A new sequencer starts again from the first frame, and clearing the finish flag lets the
		// listener fire for this run.
		sequencer = new FrameSequencer(FRAME_TIME, data.frames, playMode);
		frameNumber = 1;
		finishNotified = false;
		// The actor's size follows the animation's bounds, which scene2d uses for hit testing.
		setSize(data.width, data.height);
	}

	/** Loops anim of pack. */
	public void setAnimation(String pack, String anim) {
		play(pack, anim, (byte) 2);
	}

	/** Loops anim of pack; the particle key stays with the caller. */
	public void setAnimation(String pack, String anim, String particleKey) {
		play(pack, anim, (byte) 2);
	}

	/** Loops anim of the current pack. */
	public void setAnimation(String anim) {
		play(packName, anim, (byte) 2);
	}

	public void playAnimation(String anim, byte playMode) {
		play(packName, anim, playMode);
	}

	/** The current animation name. */
	@Override
	public String getName() {
		return animName;
	}

	/** The current pack name. */
	public String getTypeName() {
		return packName;
	}

	public void setAnimationListener(ActorCallback listener) {
		this.listener = listener;
	}

	public void setFlip(boolean flip) {
		this.flip = flip;
	}

	/**
	 * Clears the animation so draw skips the actor; frameNumber and finishNotified are set again
	 * by the next play.
	 */
	public void reset() {
		packName = null;
		animName = null;
		data = null;
		sequencer = null;
		listener = null;
		flip = false;
	}

	@Override
	public void act(float delta) {
		if (sequencer != null) {
			frameNumber = sequencer.advance(delta);
			if (sequencer.isFinished()) {
				// The flag limits the listener to one call per completion; it clears whenever the
				// sequencer reports it is running again.
				if (!finishNotified) {
					finishNotified = true;
					if (listener != null) {
						listener.visit(this);
					}
				}
			} else {
				finishNotified = false;
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (data == null) {
			return;
		}
		// Element list of the current frame: frameNumber 3 or -3 both pick index 2.
		AnimationElement[] elements = data.elements[Math.abs(frameNumber) - 1];
		Color batchColor = batch.getColor();
		// The batch colour is saved here and restored after the loop, because each element sets
		// its own tint.
		float r = batchColor.r, g = batchColor.g, b = batchColor.b, a = batchColor.a;
		Color color = getColor();
		for (AnimationElement e : elements) {
			if (e.region == null) {
				e.region = AssetLoader.loadAtlas(e.packName + ".pack").findRegion(e.resName);
			}
			Color.argb8888ToColor(tint, e.argb);
			// The final colour is the actor colour times the element tint, with alpha also
			// multiplied by parentAlpha.
			batch.setColor(color.r * tint.r, color.g * tint.g, color.b * tint.b, color.a * tint.a * parentAlpha);
			// The outer part applies the actor's position, rotation and scale about its origin,
			// with scale x negated when flipped. The element is then placed relative to the
			// animation origin, and rotated and scaled about its own origin.
			transform.setToTranslation(getX() + getOriginX(), getY() + getOriginY()).rotate(getRotation())
				.scale(flip ? -getScaleX() : getScaleX(), getScaleY()).translate(-getOriginX(), -getOriginY())
				.translate(e.x - data.originX + e.originX, e.y - data.originY + e.originY).rotate(e.rotation)
				.scale(e.scaleX, e.scaleY).translate(-e.originX, -e.originY);
			// Mirroring translates by the width or height first, so the flipped image stays in the
			// same box.
			if (e.transMode == 1 || e.transMode == 3) {
				transform.translate(e.width, 0).scale(-1, 1);
			}
			if (e.transMode == 2 || e.transMode == 3) {
				transform.translate(0, e.height).scale(1, -1);
			}
			batch.draw(e.region, e.width, e.height, transform);
		}
		batch.setColor(r, g, b, a);
	}
}
