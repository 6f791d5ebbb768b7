package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.audio.ScreenManager;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.TutorialScreen;

class LaunchTest {

	static Object screen() throws Exception {
		Field f = ScreenManager.class.getDeclaredField("currentScreen");
		f.setAccessible(true);
		return f.get(Headless.app);
	}

	@Test
	void logoScreenHandsOverToTheMainMenu() throws Exception {
		Headless.start();
		assertTrue(screen() instanceof TutorialScreen);
		Headless.run(2);
		assertFalse(screen() instanceof MainMenuScreen);
		Headless.run(5);
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
