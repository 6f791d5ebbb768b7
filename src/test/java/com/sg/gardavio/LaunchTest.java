package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.TutorialScreen;

class LaunchTest {

	@Test
	void logoScreenHandsOverToTheMainMenu() throws Exception {
		Headless.start();
		assertTrue(Headless.screen() instanceof TutorialScreen);
		Headless.run(2);
		assertFalse(Headless.screen() instanceof MainMenuScreen);
		Headless.run(5);
		assertTrue(Headless.screen() instanceof MainMenuScreen);
	}
}
