/*
 * Gives every screen the lifecycle and input hooks that ScreenManager drives, all empty or
 * pass-through by default. show runs onCreate first. Only when handlesInput is true does it then
 * add two listeners to the StageManager root, which forward events to this screen; hide removes
 * them before dispose. Each frame, render calls update, which runs onUpdate, before StageManager
 * acts and draws. Navigation goes through the manager that attach sets, so attach must come before
 * any enterScreen call.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;
import com.sg.gardavio.transition.ScreenTransition;

/**
 * Base of every screen. ScreenManager calls attach, show, render, resize, pause, resume and hide;
 * subclasses override the hooks.
 */
public abstract class GameScreen {

	/**
	 * Null until attach; enterScreenWithArgs dereferences it.
	 */
	protected ScreenManager manager;
	private OwnerInputListener inputListener;
	private OwnerGestureListener gestureListener;

	public final void attach(ScreenManager manager) {
		this.manager = manager;
	}

	public void show() {
		onCreate();
		// Checked after onCreate, so an override of handlesInput can depend on state that onCreate
		// set up.
		if (handlesInput()) {
			inputListener = new OwnerInputListener(this);
			gestureListener = new OwnerGestureListener(this);
			StageManager.getRoot().addListener(inputListener);
			StageManager.getRoot().addListener(gestureListener);
		}
	}

	public void hide() {
		// Both listeners are created together, so one null check covers both; a screen that never
		// took input skips removal.
		if (inputListener != null) {
			StageManager.getRoot().removeListener(inputListener);
			StageManager.getRoot().removeListener(gestureListener);
		}
		dispose();
	}

	public void render(float delta) {
		update();
		StageManager.render(delta);
	}

	public void resize(int width, int height) {
		StageManager.resize(width, height);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void onCreate() {
	}

	/** Per-frame hook of the screens built on UiScreen; called by the default update(). */
	public void onUpdate() {
	}

	public void dispose() {
	}

	/** Per-frame hook, before the stage acts and draws. */
	public void update() {
		onUpdate();
	}

	public boolean handlesInput() {
		return false;
	}

	public boolean isTransparent() {
		return false;
	}

	public void enterScreen(GameScreen next) {
		// The null transition is passed on to setScreen unchanged.
		enterScreenWithArgs(next, null);
	}

	public void enterScreenWithArgs(GameScreen next, ScreenTransition transition) {
		manager.setScreen(next, transition);
	}

	public boolean onTouchDown(int x, int y, int pointer) {
		return false;
	}

	public void onTouchDragged(int x, int y, int pointer) {
	}

	public void onTouchUp() {
		// Every touch release ends steering; an override of onTouchUp that skips super loses this.
		stopSteering();
	}

	public void stopSteering() {
	}

	public boolean onKeyDown() {
		return false;
	}

	public boolean onKeyUp() {
		return false;
	}

	public void onFling() {
	}

	public boolean onLongPress() {
		return false;
	}

	public void onPan() {
	}

	public void onPinch() {
	}

	public void onTap(int count) {
	}

	public void onZoom() {
	}

	public static boolean isKeyPressed(int key) {
		// Reads whatever object Gdx.input holds at call time, so a replaced input is seen at once.
		return Gdx.input.isKeyPressed(key);
	}

	public static void onMouseEnter() {
	}

	public static void onMouseExit() {
	}

	public static boolean onKeyTyped() {
		return false;
	}

	public static boolean onMouseMoved() {
		return false;
	}

	public static boolean onScrolled() {
		return false;
	}
}
