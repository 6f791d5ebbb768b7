/*
 * Checks the menu's daily reward on a headless first start, in two ordered tests where the second
 * relies on the claim the first made today. claimOn fakes a later launch: it mocks
 * Calendar.getInstance to a shifted date and sets DailyState's private freshDay flag, then enters
 * the menu and taps the panel's "03" button.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.mockito.MockedStatic;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.intro.DailyState;

/** The daily login panel of the menu: one claim a day, the next reward on the next day, saved. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DailyLoginTest {

	@BeforeAll
	static void firstStart() {
		Headless.toMenu();
		// the panel comes once the challenge tutorial (19) is done; the story one and the notice are other tests'
		GameState.setAchievement(14, true);
		GameState.setAchievement(19, true);
		GameState.setNoticeClosed(true);
		// past the menu's first-second touch lock
		Headless.run(1);
	}

	@Test
	@Order(1)
	void claimGrantsTheFirstRewardOnceADayAndIsSaved() throws Exception {
		int score = GameState.getScore();
		Headless.enter(new MainMenuScreen());
		Headless.click(Headless.find(panel(), "03"));
		// The first claim adds exactly 500 and shows the first gift's tip with its amount.
		assertEquals(score + 500, GameState.getScore());
		assertEquals(GameText.gift1.getText() + "X500", MenuTest.tip());
		Headless.enter(new MainMenuScreen());
		// Entering the menu again on the same day shows no claim button in the panel.
		assertNull(Headless.find(panel(), "03"));
		// Day count and score are spoiled in memory. Loading slot 0 brings back 0 and score + 500,
		// which shows the claim was saved.
		DailyState.setDayCount(4);
		GameState.subtractScore(500);
		SaveManager.loadSlot(0);
		assertEquals(0, DailyState.getDayCount());
		assertEquals(score + 500, GameState.getScore());
	}

	@Test
	@Order(2)
	void nextDayGivesTheSecondRewardAndAMissedDayStartsOver() throws Exception {
		assertTrue(GameState.isRoleLocked(1));
		// Day +1 gives the second reward, which unlocks role 1 and raises the day count to 1.
		claimOn(1);
		assertEquals(GameText.yuantai.getText(), MenuTest.tip());
		assertFalse(GameState.isRoleLocked(1));
		assertEquals(1, DailyState.getDayCount());
		int score = GameState.getScore();
		// Day +3 skips day +2, so the count starts over at 0 and the first reward of 500 comes
		// again.
		claimOn(3);
		assertEquals(score + 500, GameState.getScore());
		assertEquals(0, DailyState.getDayCount());
	}

	/** Opens the menu as a new launch does, the given number of days after today, and claims. */
	static void claimOn(int days) throws Exception {
		// The shifted date is built from the real Calendar before getInstance is mocked.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, days);
		Field fresh = DailyState.class.getDeclaredField("freshDay");
		fresh.setAccessible(true);
		// freshDay is static, so set(null, ...) needs no instance.
		fresh.set(null, true);
		// The static mock lives only inside the try. Each call gets a clone, so the game cannot
		// move the shared date.
		try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class)) {
			calendar.when(Calendar::getInstance).thenAnswer(i -> day.clone());
			Headless.enter(new MainMenuScreen());
			Headless.click(Headless.find(panel(), "03"));
		}
	}

	static Group panel() throws Exception {
		// The panel's class is loaded by name and checked to be an Actor. The result is null when
		// no such panel is visible, and a find in it then fails.
		return (Group) Headless.actor(Class.forName("com.sg.gardavio.evaluation.DailyLoginPanel").asSubclass(Actor.class));
	}
}
