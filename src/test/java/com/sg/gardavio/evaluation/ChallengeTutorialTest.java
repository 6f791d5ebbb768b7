/*
 * Drives the first challenge visit from the menu in one test. It sets act progress and achievement
 * 2, enters event select and follows each guide tap through the stage map. It then expects
 * achievement 17 to be recorded and a battle in game mode 1 on map 01_1.map, read by reflection.
 */
package com.sg.gardavio.evaluation;

import static com.sg.gardavio.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachDialog;

/** The first visit of challenge mode: tutorials 15 and 17 lead from event select straight into challenge 1. */
class ChallengeTutorialTest {

	@Test
	void firstVisitIsGuidedIntoTheFirstChallenge() throws Exception {
		toMenu();
		run(1);
		GameState.setLevelInAct(3);
		GameState.setAchievement(2, true);
		enter(new EventSelectScreen());
		click(find(actor(TeachDialog.class), "02"));
		run(2);
		assertInstanceOf(StageMapScreen.class, screen());
		// The same dialog instance takes every following tap.
		TeachDialog guide = actor(TeachDialog.class);
		click(guide);
		run(2);
		click(guide);
		run(2);
		click(find(guide, "xiayibu"));
		click(find(guide, "13"));
		click(find(guide, "19"));
		assertTrue(GameState.hasAchievement(17));
		assertTrue(runUntil(() -> on(MainScene.class), 20));
		assertEquals(1, com.sg.gardavio.battle.hud.GameState.getGameMode());
		Field mapName = com.sg.gardavio.battle.hud.GameState.class.getDeclaredField("mapName");
		mapName.setAccessible(true);
		assertEquals("01_1.map", mapName.get(null));
	}
}
