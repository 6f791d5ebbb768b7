/*
 * Boots the game headless from cleared saves and follows it from the TutorialScreen through the
 * intro CG to the menu that the "youkemoshi" button builds. The timing is part of the check: the
 * game is not on MainMenuScreen after 2 s but is by 7 s, and the button only appears after the
 * preload. The sg_game_conan_1 file it leaves is what StartupSecondRunTest starts from.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.TutorialScreen;

/** A first start from an empty working directory; StartupSecondRunTest (run after it) starts from the saves it leaves. */
class StartupFirstRunTest {

	@Test
	void logoThenIntroCgThenGuestButtonBuildsTheMenu() throws Exception {
		Headless.clearSaves();
		Headless.start();
		assertTrue(Headless.screen() instanceof TutorialScreen);
		Headless.run(2);
		assertFalse(Headless.screen() instanceof MainMenuScreen);
		Headless.run(5);
		assertTrue(Headless.screen() instanceof MainMenuScreen);
		assertNull(Headless.find("youkemoshi"), "buttons wait for the preload");
		// the frames also advance on their own; the skip button ends the CG sooner
		for (int frame = 0; frame < 4 && Headless.find("cg_button") != null; frame++) {
			Headless.click("cg_button");
			Headless.run(0.2f);
		}
		assertNull(Headless.find("cg_button"));
		assertTrue(GameState.isIntroCgSeen());
		// Seeing the intro must already be written to disk here.
		assertTrue(new File("sg_game_conan_1").exists());
		// Waits up to 30 s of frames for the preload to show the button.
		assertTrue(Headless.runUntil(() -> Headless.find("youkemoshi") != null, 30));
		Headless.click("youkemoshi");
		Headless.run(1);
		assertNotNull(Headless.find("bg"));
		assertNotNull(Headless.find("04"), "shop button of the menu");
	}
}
