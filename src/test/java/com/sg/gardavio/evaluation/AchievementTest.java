/*
 * Opens AchievementScreen from the menu state of a first run and taps rows to claim them. The
 * asserts show state 0 as locked, 1 as claimable and 2 as claimed. rows() gathers the visible
 * AchievementItems of the shown tab, and a claim taps the row's child at index 4. Score is set to
 * fixed totals first because achievements 0 and 1 become claimable by it.
 */
package com.sg.gardavio.evaluation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;

/** The achievement screen: five tabs of rows, claimed once each. */
class AchievementTest implements Headless.FromFirstRunMenu {

	private static void openAchievements() throws Exception {
		Headless.enter(new AchievementScreen());
		// After enter, the ui layer must take touches, or the clicks below would do nothing.
		assertTrue(Layer.ui.getGroup().isTouchable());
	}

	/** The rows of the shown tab, top to bottom. */
	private static List<AchievementItem> rows() {
		List<AchievementItem> rows = new ArrayList<>();
		collect(Layer.ui.getGroup(), rows);
		// Sorted by ascending y.
		rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
		return rows;
	}

	private static void collect(Group group, List<AchievementItem> rows) {
		for (Actor a : group.getChildren()) {
			// Skipping an invisible actor also skips everything under it, so rows of hidden tabs
			// are not counted.
			if (!a.isVisible())
				continue;
			if (a instanceof AchievementItem)
				rows.add((AchievementItem) a);
			else if (a instanceof Group)
				collect((Group) a, rows);
		}
	}

	private static AchievementItem row(int id) {
		for (AchievementItem row : rows())
			if (row.data == Achievement.getAchievement(id))
				return row;
		// Null when the achievement is not on the shown tab, and clickClaim then fails on it.
		return null;
	}

	/** Taps the claim button of the row (its fifth child). */
	private static void clickClaim(int id) {
		AchievementItem row = row(id);
		Headless.click(row.getChildren().get(4));
	}

	@Test
	void claimingAnUnlockedAchievementGrantsItsRewardOnceAndSaves() throws Exception {
		// Adding the difference sets score to exactly 5000; from 1200, 3800 is added.
		GameState.addScore(5000 - GameState.getScore());
		assertEquals(1, Achievement.getAchievement(0).getState());
		openAchievements();
		clickClaim(0);
		// The reward of achievement 0 raises 5000 to 5500.
		assertEquals(5500, GameState.getScore());
		assertEquals(2, Achievement.getAchievement(0).getState());
		// A second claim grants nothing.
		clickClaim(0);
		assertEquals(5500, GameState.getScore());
		// Taking 100 only in memory and then reloading slot 0 brings back 5500, which proves the
		// claim was saved.
		GameState.subtractScore(100);
		SaveManager.loadSlot(0);
		assertEquals(5500, GameState.getScore());
		assertEquals(2, Achievement.getAchievement(0).getState());
	}

	@Test
	void aLockedAchievementCannotBeClaimed() throws Exception {
		int gold = GameState.getScore();
		openAchievements();
		// Achievement 7 is still at state 0, so its claim grants nothing.
		clickClaim(7);
		assertEquals(gold, GameState.getScore());
		assertEquals(0, Achievement.getAchievement(7).getState());
	}

	@Test
	void rowsAreSortedClaimableLockedClaimed() throws Exception {
		// With score at 25000 and achievement 1 already claimed, one row of each state is on the
		// first tab.
		GameState.addScore(25000 - GameState.getScore());
		Achievement.getAchievement(1).claimReward();
		openAchievements();
		List<AchievementItem> rows = rows();
		assertEquals(8, rows.size());
		// Achievement 1, the only claimed row, must come last among the eight.
		int[] order = {0, 2, 3, 4, 5, 6, 7, 1};
		for (int i = 0; i < order.length; i++)
			assertEquals(Achievement.getAchievement(order[i]), rows.get(i).data);
		// For every pair, compare(a, b) and compare(b, a) must have opposite signs, which a sort
		// relies on.
		RankComparator comparator = new RankComparator(null);
		for (int a : order)
			for (int b : order)
				assertEquals(-Integer.signum(comparator.compare(Achievement.getAchievement(b), Achievement.getAchievement(a))),
						Integer.signum(comparator.compare(Achievement.getAchievement(a), Achievement.getAchievement(b))));
	}

	@Test
	void tabsShowTheirOwnAchievements() throws Exception {
		openAchievements();
		// After tapping "17", every visible row must belong to tab 4.
		Headless.click("17");
		List<AchievementItem> rows = rows();
		assertTrue(rows.size() > 0);
		for (AchievementItem row : rows)
			assertEquals(4, row.data.getTab());
	}

	@Test
	void backReturnsToTheResultScreen() throws Exception {
		// Starting from the result screen, "chengjiu" opens the achievements and "18" must return
		// to EvaluationScreen.
		Headless.toResultScreen();
		Headless.click("chengjiu");
		Headless.run(1);
		assertTrue(Headless.screen() instanceof AchievementScreen);
		Headless.click("18");
		Headless.run(0.5f);
		assertTrue(Headless.screen() instanceof EvaluationScreen);
	}
}
