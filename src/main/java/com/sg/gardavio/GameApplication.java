/*
 * Root of the game: a ScreenManager that fixes the 480-wide design space, derives the visible
 * height from the window aspect, and keeps the outside hooks in static fields filled by the
 * launcher. create sizes the screen, sets up StageManager, sends the back key to the current menu
 * screen and opens the tutorial. Static getters expose the sizes. screenHeight and screenCenterY
 * change only through updateScreenSize and then updateScreenCenter, and must be updated in that
 * order.
 */
package com.sg.gardavio;

import com.badlogic.gdx.Gdx;
import com.sg.gardavio.audio.BackKeyListener;
import com.sg.gardavio.audio.DeviceControls;
import com.sg.gardavio.audio.ScreenManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.StageListener;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.evaluation.LoadingScreen;
import com.sg.gardavio.evaluation.TutorialScreen;
import com.sg.gardavio.intro.UiScreen;
import com.sg.gardavio.lifecycle.Controllable;

/**
 * The application: design size, outside hooks and the first screen.
 */
public class GameApplication extends ScreenManager implements StageListener {

	/** Phone platform or carrier hook. */
	public interface Platform {
		int getState();

		void primaryAction();

		void secondaryAction();
	}

	/** Billing; answers through ShopConfig.enableMode() or disableMode(). */
	public interface PurchaseHandler {
		void requestPurchase(int index);
	}

	/** Called when the back history is empty. */
	public interface BackHandler {
		void handleBack();
	}

	public static int designWidth = 480;
	public static int designHeight = 848;
	/**
	 * Visible height in design units; it stays at the design height until updateScreenSize
	 * recomputes it.
	 */
	public static int screenHeight = 848;
	/**
	 * Cached half of screenHeight; it is stale after a size change until updateScreenCenter runs.
	 */
	private static int screenCenterY = 424;

	public static boolean debug;
	public static boolean debugHitBoxes;
	public static boolean allowResume;
	public static boolean variantMode;

	public static Platform platform;
	public static PurchaseHandler purchaseHandler;
	public static BackHandler backHandler;
	public static Controllable controller;
	public static Controllable controllable;
	public static GameApplication instance;

	public GameApplication() {
		// The most recently constructed application replaces any earlier one here.
		instance = this;
	}

	@Override
	public void create() {
		updateScreenSize();
		updateScreenCenter();
		// The stage gets the design width and the measured height, so the two size updates above
		// must run before it.
		StageManager.init(designWidth, screenHeight, 0, this);
		// The back key goes back through the history of the menu screens; loading is not left.
		DeviceControls.setBackKeyHandler(new BackKeyListener() {
			@Override
			public void onBackKey() {
				// LoadingScreen is also a UiScreen, so it is excluded explicitly; on any screen
				// that is not a UiScreen the key does nothing.
				if (getScreen() instanceof UiScreen && !(getScreen() instanceof LoadingScreen))
					((UiScreen) getScreen()).enterNextScreen();
			}
		});
		setScreen(new TutorialScreen());
	}

	public static int getDesignWidth() {
		return designWidth;
	}

	public static int getDesignHeight() {
		return designHeight;
	}

	public static int getHalfDesignWidth() {
		return designWidth / 2;
	}

	public static int getHalfDesignHeight() {
		return designHeight / 2;
	}

	public static int getWidth() {
		return designWidth;
	}

	public static int getHeight() {
		return screenHeight;
	}

	public static int getCenterX() {
		return designWidth / 2;
	}

	public static int getCenterY() {
		return screenHeight / 2;
	}

	/** Visible stage height in design units, from the window aspect. */
	public static void updateScreenSize() {
		// Integer arithmetic with the product taken before dividing: a 1080x1920 window gives
		// 480*1920/1080 = 853.
		screenHeight = designWidth * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void updateScreenCenter() {
		screenCenterY = screenHeight / 2;
	}

	public static int getScreenCenterY() {
		return screenCenterY;
	}

	/** Forgets the purchase callback of the screen being left; a late answer is still applied. */
	public static void clearPendingAction() {
		ShopConfig.setCallback(null);
	}
}
