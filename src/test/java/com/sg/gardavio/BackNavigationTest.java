/*
 * Walks the back key and the panels' buttons through the screen history of the running game, with
 * the tests run in order over one shared game state. The back key is faked through a spied
 * Gdx.input. The back handler only counts its calls in handled, so the count adds up across tests.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.AchievementScreen;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.EventSelectScreen;
import com.sg.gardavio.evaluation.LoadingScreen;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.evaluation.RoleSelectScreen;
import com.sg.gardavio.evaluation.StageSelectScreen;
import com.sg.gardavio.evaluation.UpgradeScreen;

/** The back key through the screen history, and the back and go buttons of the screens' option panels. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BackNavigationTest {
	/**
	 * While true, the spied input reports the back key as held.
	 */
	static boolean backDown;
	/**
	 * Counts back-handler calls across all tests; test 2 expects 2 because test 1 left 1.
	 */
	static int handled;

	@BeforeAll
	static void firstStart() {
		Headless.backend();
		// Only isKeyPressed is replaced on the spy, and GameScreen.isKeyPressed polls Gdx.input,
		// so the game sees the fake key.
		Input input = spy(Gdx.input);
		doAnswer(i -> backDown && (int) i.getArgument(0) == Keys.BACK).when(input).isKeyPressed(anyInt());
		Gdx.input = input;
		Headless.toMenu();
		// the back handler's stand-in would close the program
		GameApplication.backHandler = () -> handled++;
		// the tutorials of the menu and of the screens it opens are other tests' matter
		for (int id : new int[] { 0, 2, 10, 14, 15, 22 })
			GameState.setAchievement(id, true);
		Headless.run(1);
	}

	@Test
	@Order(1)
	void backKeyAtTheFirstScreenCallsTheBackHandler() throws Exception {
		Object menu = Headless.screen();
		back();
		assertEquals(1, handled);
		// At the first screen nothing is popped, and the same screen object stays.
		assertSame(menu, Headless.screen());
	}

	@Test
	@Order(2)
	void backKeyStepsBackThroughEachScreenBefore() throws Exception {
		Object menu = Headless.screen();
		Headless.click("03");
		Object roles = Headless.screen();
		Headless.click("19");
		assertTrue(Headless.screen() instanceof StageSelectScreen);
		back();
		// Back brings back the very same screen objects, not new ones, as assertSame checks.
		assertSame(roles, Headless.screen());
		back();
		assertSame(menu, Headless.screen());
		assertNotNull(Headless.find("03"));
		back();
		assertEquals(2, handled);
		assertSame(menu, Headless.screen());
	}

	@Test
	@Order(3)
	void backButtonLeavesEachScreenForTheMenu() throws Exception {
		GameState.setLevelInAct(3);
		// Each pass opens one screen from the menu, checks its type, then clicks "18", after which
		// the menu must show again.
		for (String button : new String[] { "03", "24", "28", "26" }) {
			Headless.click(button);
			assertTrue(Headless.screen() instanceof RoleSelectScreen || Headless.screen() instanceof AchievementScreen
					|| Headless.screen() instanceof UpgradeScreen || Headless.screen() instanceof EventSelectScreen, button);
			Headless.click("18");
			assertTrue(Headless.screen() instanceof MainMenuScreen, button);
			Headless.run(1);
		}
		// role select picked the locked role 2 for a player past level 1
		GameState.setLevelInAct(1);
		GameState.setRole(0);
	}

	@Test
	@Order(4)
	void goButtonStartsTheStageAndBackLeavesIt() throws Exception {
		// From the stage select, "18" leads back to the menu; the second "19" below leads to the
		// loading screen instead.
		Headless.click("03");
		Headless.click("19");
		Headless.click("18");
		assertTrue(Headless.screen() instanceof MainMenuScreen);
		Headless.run(1);
		Headless.click("03");
		Headless.click("19");
		Headless.click("19");
		assertTrue(Headless.screen() instanceof LoadingScreen);
	}

	@Test
	@Order(5)
	void backKeyOnALostStagesResultGoesBackToTheStageSelectItWasStartedFrom() throws Exception {
		Headless.enterBattle();
		Headless.loseBattle();
		assertTrue(Headless.screen() instanceof EvaluationScreen);
		// Back on the result screen goes to StageSelectScreen rather than the menu, and "19" there
		// reaches MainScene within 10 seconds.
		back();
		assertTrue(Headless.screen() instanceof StageSelectScreen);
		Headless.click("19");
		assertTrue(Headless.runUntil(() -> Headless.on(MainScene.class), 10));
	}

	/** Presses and releases the back key, a frame each. */
	static void back() {
		// Clearing the flag a frame later lets the game see the release, and keeps the key from
		// staying held into the next test.
		backDown = true;
		Headless.run(Headless.FRAME);
		backDown = false;
		Headless.run(Headless.FRAME);
	}
}
