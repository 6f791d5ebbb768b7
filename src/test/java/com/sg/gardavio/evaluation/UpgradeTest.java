/*
 * Drives the upgrade screen through its buttons and checks the results in shared static state:
 * track levels in UpgradeLevels, gold and shields in GameState, achievements, the save in slot 0,
 * and which shop offer opened through ShopConfig.selectedIndex. Each test opens the screen with
 * openUpgrade, sets its own gold with setGold, and expects the tracks it buys to start at level 0.
 * Only the tutorial test has an @Order, at the highest value, so it runs after all the others.
 */
package com.sg.gardavio.evaluation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;

/** The upgrade screen: six tracks, levels 0 to 5, paid with gold. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpgradeTest implements Headless.FromFirstRunMenu {

	/** Opens the upgrade screen from the current screen (tutorial 10 done unless said otherwise). */
	private static void openUpgrade(boolean tutorialDone) throws Exception {
		GameState.setAchievement(10, tutorialDone);
		Headless.enter(new UpgradeScreen(false));
		// With the tutorial pending the check is skipped, since the || holds whenever tutorialDone
		// is false.
		assertTrue(Layer.ui.getGroup().isTouchable() || !tutorialDone);
	}

	/** Sets the gold to the given amount. */
	private static void setGold(int gold) {
		// Subtracts the difference: for example, 1200 gold and a target of 1000 subtract 200. When
		// the gold is below the target the amount is negative and raises the gold.
		GameState.subtractScore(GameState.getScore() - gold);
	}

	/** Closes the open offer dialog through its close button. */
	private static void closeOffer() {
		// The close button goes by either of two names; the other name is used when X is not on
		// stage.
		Headless.click(Headless.find("X") != null ? "X" : "crjj");
		Headless.run(0.5f);
	}

	/** The first label directly in the group (the cost label of the upgrade screen), or null. */
	private static Label firstLabel(Group group) {
		for (Actor a : group.getChildren())
			if (a instanceof Label)
				return (Label) a;
		return null;
	}

	@Test
	void upgradeWithEnoughGoldRaisesLevelSpendsCostRecomputesSavesAndTheFirstShowsTheAchievementBanner() throws Exception {
		openUpgrade(true);
		setGold(1000);
		// Saved before buying, so the load at the end would bring back level 0 and 1000 gold
		// unless the purchase writes the save itself.
		SaveManager.saveSlot(0);
		// on-screen slot 2 is track 3 (speed)
		Headless.click(Headless.find(Layer.ui.getGroup(), "10"));
		assertEquals("500", firstLabel(Layer.ui.getGroup()).getText().toString());
		Headless.click("63");
		Headless.run(1.2f);
		assertTrue(Achievement.getAchievement(35).isUnlocked());
		Label banner = null;
		// The loop keeps the last group on the top layer that has a direct label, and that label
		// is taken as the banner.
		for (Actor a : Layer.top.getGroup().getChildren())
			if (a instanceof Group && firstLabel((Group) a) != null)
				banner = firstLabel((Group) a);
		assertNotNull(banner);
		assertEquals(Achievement.getAchievement(35).getTitle(), banner.getText().toString());
		Headless.run(0.3f);
		assertEquals(1, UpgradeLevels.levels[3].getLevel());
		assertEquals(500, GameState.getScore());
		// One level of speed is expected to give 4 * 0.7 = 2.8.
		assertEquals(4 * 0.7f, GameState.getSpeedBase(), 1e-4);
		assertEquals("1000", firstLabel(Layer.ui.getGroup()).getText().toString());
		SaveManager.loadSlot(0);
		assertEquals(1, UpgradeLevels.levels[3].getLevel());
		assertEquals(500, GameState.getScore());
	}

	@Test
	void tooLittleGoldOpensTheGoldOfferAndChangesNothing() throws Exception {
		openUpgrade(true);
		setGold(499);
		// Reset so the 5 read afterwards can only come from this click.
		ShopConfig.selectedIndex = -1;
		Headless.click("63");
		Headless.run(1.5f);
		assertEquals(5, ShopConfig.selectedIndex);
		closeOffer();
		// Track 2 is checked because the buy buttons act on it when no slot has been clicked, as
		// the MAX label in the next test also shows.
		assertEquals(0, UpgradeLevels.levels[2].getLevel());
		assertEquals(499, GameState.getScore());
	}

	@Test
	void levelFiveShowsMaxAndRefusesMore() throws Exception {
		openUpgrade(true);
		UpgradeLevels.levels[2].upgradeToMax();
		setGold(100000);
		Headless.run(0.1f);
		assertEquals("MAX", firstLabel(Layer.ui.getGroup()).getText().toString());
		Headless.click("63");
		Headless.run(1.5f);
		// Reset only after the first press, so the -1 at the end covers the buy-to-max button
		// alone.
		ShopConfig.selectedIndex = -1;
		Headless.click("64");
		Headless.run(0.1f);
		assertEquals(5, UpgradeLevels.levels[2].getLevel());
		assertEquals(100000, GameState.getScore());
		assertEquals(-1, ShopConfig.selectedIndex);
	}

	@Test
	void buyToMaxOpensTheSlotsOfferAndAPaidAnswerRaisesTheTrackToFive() throws Exception {
		openUpgrade(true);
		int shields = GameState.getAmmo();
		// on-screen slot 4 is track 4 (shield)
		Headless.click(Headless.find(Layer.ui.getGroup(), "14"));
		Headless.click("64");
		assertEquals(12, ShopConfig.selectedIndex);
		Group offer = Headless.find("X") != null ? Headless.find("X").getParent() : Headless.find("crjj").getParent();
		Image confirm = Headless.find(offer, "01") != null ? Headless.find(offer, "01") : Headless.find(offer, "huoqu");
		// the tap without a frame, so the paid answer comes before the purchase is polled
		Headless.tap(confirm);
		// enableMode gives the paid answer, the opposite of the disableMode call BillingStub
		// makes.
		ShopConfig.enableMode();
		Headless.run(1.5f);
		assertEquals(5, UpgradeLevels.levels[4].getLevel());
		// Track 4 went from 0 to 5, and the test expects five more shields.
		assertEquals(shields + 5, GameState.getAmmo());
		assertEquals("MAX", firstLabel(Layer.ui.getGroup()).getText().toString());
	}

	@Test
	void allTracksAtMaxUnlockTheResearchAchievement() throws Exception {
		openUpgrade(true);
		for (int i = 0; i < 5; i++)
			UpgradeLevels.levels[i].upgradeToMax();
		Headless.run(0.1f);
		assertFalse(Achievement.getAchievement(42).isUnlocked());
		UpgradeLevels.levels[5].upgradeToMax();
		Headless.run(0.1f);
		assertTrue(Achievement.getAchievement(41).isUnlocked());
		assertTrue(Achievement.getAchievement(42).isUnlocked());
	}

	/** Last: it leaves the role screen's own tutorial on top. */
	@Test
	@Order(Integer.MAX_VALUE)
	void tutorialGivesAFreeLevelAndEndsAtRoleSelect() throws Exception {
		// Tutorial 10 is left pending, so the screen starts its guide and the touchability check
		// is skipped.
		openUpgrade(false);
		Headless.run(2);
		// a tap in the middle of the screen dismisses the guide's line
		Headless.click(Layer.top.getGroup());
		Headless.run(1);
		Headless.click(Headless.find(Layer.top.getGroup(), "18"));
		Headless.run(1);
		Headless.click(Headless.find(Layer.top.getGroup(), "103"));
		Headless.run(3);
		assertEquals(1, UpgradeLevels.levels[1].getLevel());
		Headless.click(Layer.top.getGroup());
		Headless.run(1);
		Headless.click(Headless.find(Layer.top.getGroup(), "18"));
		Headless.run(1);
		assertTrue(Headless.screen() instanceof RoleSelectScreen);
		assertTrue(GameState.hasAchievement(10));
	}

	@Test
	void backReturnsToTheResultScreenWhenOpenedFromIt() throws Exception {
		GameState.setAchievement(10, true);
		GameState.setLevelInAct(2);
		// Reaching the result screen first makes it the screen the back button returns to.
		Headless.toResultScreen();
		Headless.click("06");
		assertTrue(Headless.screen() instanceof UpgradeScreen);
		Headless.run(1);
		Headless.click("18");
		Headless.run(0.5f);
		assertTrue(Headless.screen() instanceof EvaluationScreen);
	}
}
