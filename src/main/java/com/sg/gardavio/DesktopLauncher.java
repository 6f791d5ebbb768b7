/*
 * Starts the desktop build. It puts stub hooks into the application's static fields, sizes a
 * window to the design resolution and launches with a text-input-aware input.
 */
package com.sg.gardavio;

import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.stub.BackHandlerStub;
import com.sg.gardavio.stub.BillingStub;
import com.sg.gardavio.stub.ControllableStub;
import com.sg.gardavio.stub.PlatformStub;
import com.sg.gardavio.stub.TextInputStub;

/**
 * Desktop start: hands the application its outside hooks and opens a window of the design size.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		installHooks();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Gardavio");
		// 480x848, scaled down with the same aspect when the screen is too low for it.
		DisplayMode mode = Lwjgl3ApplicationConfiguration.getDisplayMode();
		// Leaves 80 px for window decorations: on a 768 px high screen, scale = 688/848 ≈ 0.81,
		// giving a window of about 389x688; on taller screens the scale caps at 1.
		float scale = Math.min(1f, (mode.height - 80) / (float) GameApplication.designHeight);
		config.setWindowedMode(Math.round(GameApplication.designWidth * scale),
				Math.round(GameApplication.designHeight * scale));
		// The anonymous subclass only swaps in TextInputStub as the input; the constructor runs
		// the application loop and returns when the window closes.
		new Lwjgl3Application(new GameApplication(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new TextInputStub(window);
			}
		};
	}

	/** Hands the application its outside hooks from stubs/ and sets the sales channel. */
	public static void installHooks() {
		// These statics are filled before the Lwjgl3Application is constructed, so they are set by
		// the time create runs.
		GameApplication.purchaseHandler = new BillingStub();
		GameApplication.platform = new PlatformStub();
		GameApplication.controller = new ControllableStub();
		// Controller and controllable each get their own ControllableStub instance, not a shared
		// one.
		GameApplication.controllable = new ControllableStub();
		GameApplication.backHandler = new BackHandlerStub();
		// The sales channel must be set before anything touches LogoScreen.
		ShopConfig.setItemType(0);
	}
}
