/*
 * Runs the application's single active GameScreen and switches between screens, optionally
 * blending the old and new screens through a transition. On a transitioned switch, the outgoing
 * screen is drawn once into one frame buffer and the incoming screen is drawn every frame into
 * another. The ScreenTransition then mixes the two by progress until its duration runs out. The
 * batch and both frame buffers are created on the first transitioned switch, at the window size of
 * that moment, and kept until dispose. setScreen must run before the first render, because render
 * uses the current screen without a null check.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.evaluation.LogoScreen;
import com.sg.gardavio.transition.ScreenTransition;

public abstract class ScreenManager implements ApplicationListener {
	/**
	 * When false, every switch happens at once and any transition passed in is ignored.
	 */
	private static boolean transitionsEnabled = true;

	private SpriteBatch batch;
	private GameScreen currentScreen;

	private ScreenTransition transition;

	private float transitionTime;

	private boolean transitionDone;

	private FrameBuffer fboPrevious;

	private FrameBuffer fboNext;

	public final GameScreen getScreen() {
		return currentScreen;
	}

	public final void setScreen(GameScreen screen) {
		setScreen(screen, null);
	}

	public final void setScreen(GameScreen screen, ScreenTransition transition) {
		System.gc();
		screen.attach(this);
		if (transitionsEnabled && transition != null) {
			int width = Gdx.graphics.getWidth();
			int height = Gdx.graphics.getHeight();
			transitionDone = false;
			if (batch == null) {
				batch = new SpriteBatch( 2 );
				Format format = Format.RGB565;
				// RGB565 has no alpha channel, so both captured screen images are opaque.
				fboPrevious = new FrameBuffer(format, width, height, false);
				fboNext = new FrameBuffer(format, width, height, false);
			}
			if (currentScreen != null) {
				fboPrevious.begin();
				// Drawn once with delta 0 into fboPrevious, which then stays fixed as the starting
				// image of the transition.
				currentScreen.render(0);
				fboPrevious.end();
				currentScreen.hide();
			}
			currentScreen = screen;
			currentScreen.show();
			currentScreen.resize(width, height);
			this.transition = transition;
			transitionTime = 0;
		} else {
			if (currentScreen != null)
				currentScreen.hide();
			currentScreen = screen;
			currentScreen.show();
			transitionDone = true;
		}
	}

	public void dispose() {
		if (currentScreen != null)
			currentScreen.hide();
		// The frame buffers and batch exist only after a transitioned switch, so they are released
		// only in that case.
		if (batch != null) {
			fboPrevious.dispose();
			currentScreen = null;
			fboNext.dispose();
			batch.dispose();
			batch = null;
		}
	}

	public void pause() {
		if (currentScreen != null)
			currentScreen.pause();
	}

	public void render() {
		// Frame time is capped at the fixed step, so a long stall such as 0.25 s moves the game
		// forward by at most one fixed step.
		float delta = Math.min(StageManager.getDeltaTime(), StageManager.getFixedStep());
		if (transitionDone || !transitionsEnabled || transition == null) {
			currentScreen.render(delta);
		} else {
			float duration = transition.duration;
			transitionTime = Math.min(transitionTime + delta, duration);
			if (transitionTime >= duration) {
				transition = null;
				transitionDone = true;
			} else {
				// Render the new screen off-screen and blend it with the captured previous one
				fboNext.begin();
				currentScreen.render(delta);
				fboNext.end();
				// e.g. a duration of 0.5 s with 0.2 s elapsed gives progress 0.4.
				float progress = transitionTime / duration;
				transition.render(batch, fboPrevious.getColorBufferTexture(), fboNext.getColorBufferTexture(), progress);
			}
		}
	}

	public void resize(int width, int height) {
		if (currentScreen != null)
			currentScreen.resize(width, height);
	}

	public void resume() {
		// Assets are reloaded before the screen resumes. While LogoScreen.enabled is set and
		// allowResume is not, neither step happens.
		if (currentScreen != null && (!LogoScreen.enabled || GameApplication.allowResume)) {
			AssetLoader.reloadAssets();
			currentScreen.resume();
		}
	}

}
