/*
 * Loses a story battle and walks from the defeat result screen through role select, a locked
 * role's offer and stage select into a new battle. Each step waits a fixed number of seconds of
 * frames before checking the screen class.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.evaluation.RoleSelectScreen;
import com.sg.gardavio.evaluation.StageSelectScreen;

/** Story mode lost: the defeat result screen, then role select and stage select lead into the next try. */
class StoryDefeatTest {

	@Test
	void defeatScreenLeadsThroughRoleSelectAndStageSelectIntoTheNextTry() {
		Headless.toMenu();
		Headless.enterBattle();
		Headless.loseBattle();
		assertTrue(Headless.on(EvaluationScreen.class));

		Headless.click("18");
		Headless.run(2);
		assertTrue(Headless.on(RoleSelectScreen.class));
		// a locked role's go button opens its offer, which the billing stand-in answers unpaid
		Headless.click("07");
		Headless.run(1);
		// Several images carry region "18". The last one Headless.images returns is clicked.
		List<Image> go = Headless.images(StageManager.getStage().getRoot(), "18");
		Headless.click(go.get(go.size() - 1));
		Headless.run(1);
		// "v2" showing means the offer is open. Closing it with "X" must return to
		// RoleSelectScreen without starting anything.
		assertNotNull(Headless.find("v2"));
		Headless.click("X");
		Headless.run(1);
		assertTrue(Headless.on(RoleSelectScreen.class));
		// "06" then "19" must reach StageSelectScreen within 3 s. "19" there starts the battle
		// within 10 s.
		Headless.click("06");
		Headless.run(1);
		Headless.click("19");
		Headless.run(3);
		assertTrue(Headless.on(StageSelectScreen.class));
		Headless.click("19");
		assertTrue(Headless.runUntil(() -> Headless.on(MainScene.class), 10));
	}
}
