/*
 * Starts from the saves of the first run, so the intro CG is skipped. Even with every asset loaded
 * at once, the "youkemoshi" button must stay hidden for 1.5 s and appear within 3 s after that.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.evaluation.MainMenuScreen;

/** A start with the saves a first run left (StartupFirstRunTest runs before it, in its own JVM). */
class StartupSecondRunTest {

	@Test
	void savedIntroSkipsTheCgAndPreloadWaitsForTheLogo() throws Exception {
		assertTrue(new File("sg_game_conan_1").exists(), "needs the saves of StartupFirstRunTest");
		Headless.start();
		// Steps one frame at a time, so the timing below starts on the first frame the menu is
		// current.
		while (!(Headless.screen() instanceof MainMenuScreen))
			Headless.run(Headless.FRAME);
		assertNull(Headless.find("cg_button"));
		// all data loaded at once: the buttons still wait for the logo animation to end
		AssetLoader.finishLoading();
		Headless.run(1.5f);
		assertNull(Headless.find("youkemoshi"));
		assertTrue(Headless.runUntil(() -> Headless.find("youkemoshi") != null, 3));
	}
}
