package com.sg.gardavio.evaluation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.intro.UiScreen;

/** The upgrade screen: six tracks, levels 0 to 5, paid with gold. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpgradeTest {

	private static byte[] firstRunSave;

	@BeforeAll
	static void menu() {
		Headless.toMenu();
		Headless.runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
		SaveManager.saveSlot(0);
		firstRunSave = Gdx.files.local("sg_game_conan_0").readBytes();
	}

	/** Each test starts from the state of the first run's menu, on a screen that takes touches. */
	@BeforeEach
	void firstRunState() {
		Headless.runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
		Gdx.files.local("sg_game_conan_0").writeBytes(firstRunSave, false);
		SaveManager.loadSlot(0);
	}

	/** Opens the upgrade screen from the current screen (tutorial 10 done unless said otherwise). */
	private static void openUpgrade(boolean tutorialDone) throws Exception {
		GameState.setAchievement(10, tutorialDone);
		((UiScreen) Headless.screen()).enterScreen(new UpgradeScreen(false));
		Headless.run(1);
		assertTrue(Layer.ui.getGroup().isTouchable() || !tutorialDone);
	}

	/** Sets the gold to the given amount. */
	private static void setGold(int gold) {
		GameState.subtractScore(GameState.getScore() - gold);
	}

	/** The first visible image of that atlas region inside the group, or null. */
	private static Image findIn(Group group, String region) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
					&& region.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name))
				return (Image) a;
			if (a instanceof Group) {
				Image found = findIn((Group) a, region);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Closes the open offer dialog through its close button. */
	private static void closeOffer() {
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
	void upgradeWithEnoughGoldRaisesLevelSpendsCostRecomputesAndSaves() throws Exception {
		openUpgrade(true);
		setGold(1000);
		SaveManager.saveSlot(0);
		// on-screen slot 2 is track 3 (speed)
		Headless.click(findIn(Layer.ui.getGroup(), "10"));
		assertEquals("500", firstLabel(Layer.ui.getGroup()).getText().toString());
		Headless.click("63");
		Headless.run(1.5f);
		assertEquals(1, UpgradeLevels.levels[3].getLevel());
		assertEquals(500, GameState.getScore());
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
		ShopConfig.selectedIndex = -1;
		Headless.click("63");
		Headless.run(1.5f);
		assertEquals(5, ShopConfig.selectedIndex);
		closeOffer();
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
		Headless.click(findIn(Layer.ui.getGroup(), "14"));
		Headless.click("64");
		assertEquals(12, ShopConfig.selectedIndex);
		Group offer = Headless.find("X") != null ? Headless.find("X").getParent() : Headless.find("crjj").getParent();
		Image confirm = findIn(offer, "01") != null ? findIn(offer, "01") : findIn(offer, "huoqu");
		// the tap without a frame, so the paid answer comes before the purchase is polled
		Stage stage = StageManager.getStage();
		Vector2 p = stage.stageToScreenCoordinates(confirm.localToStageCoordinates(new Vector2(confirm.getWidth() / 2, confirm.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		ShopConfig.enableMode();
		Headless.run(1.5f);
		assertEquals(5, UpgradeLevels.levels[4].getLevel());
		assertEquals(shields + 5, GameState.getAmmo());
		assertEquals("MAX", firstLabel(Layer.ui.getGroup()).getText().toString());
	}

	@Test
	void firstUpgradeShowsTheAchievementBanner() throws Exception {
		openUpgrade(true);
		setGold(1000);
		Headless.click("63");
		Headless.run(1.2f);
		assertTrue(Achievement.getAchievement(35).isUnlocked());
		Label banner = null;
		for (Actor a : Layer.top.getGroup().getChildren())
			if (a instanceof Group && firstLabel((Group) a) != null)
				banner = firstLabel((Group) a);
		assertNotNull(banner);
		assertEquals(Achievement.getAchievement(35).getTitle(), banner.getText().toString());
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
		openUpgrade(false);
		Headless.run(2);
		// a tap in the middle of the screen dismisses the guide's line
		Headless.click(Layer.top.getGroup());
		Headless.run(1);
		Headless.click(findIn(Layer.top.getGroup(), "18"));
		Headless.run(1);
		Headless.click(findIn(Layer.top.getGroup(), "103"));
		Headless.run(3);
		assertEquals(1, UpgradeLevels.levels[1].getLevel());
		Headless.click(Layer.top.getGroup());
		Headless.run(1);
		Headless.click(findIn(Layer.top.getGroup(), "18"));
		Headless.run(1);
		assertTrue(Headless.screen() instanceof RoleSelectScreen);
		assertTrue(GameState.hasAchievement(10));
	}

	@Test
	void backReturnsToTheResultScreenWhenOpenedFromIt() throws Exception {
		// the result screen's tutorials (8, 9, 20) done
		for (int id : new int[] {8, 9, 20})
			GameState.setAchievement(id, true);
		GameState.setAchievement(10, true);
		GameState.setLevelInAct(2);
		((UiScreen) Headless.screen()).enterScreen(new EvaluationScreen(true));
		Headless.runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
		Headless.click("06");
		assertTrue(Headless.screen() instanceof UpgradeScreen);
		Headless.run(1);
		Headless.click("18");
		Headless.run(0.5f);
		assertTrue(Headless.screen() instanceof EvaluationScreen);
	}
}
