/*
 * Plays one story battle from a first start through ordered tests that share its state: clues and
 * tutorial, shield, ultimate, hits, pause, offers, quit, and then a second battle that ends in
 * defeat. Tests set counters through GameState, click named actors through Headless, and check the
 * results through SceneLayers, ShopConfig and the screen type. Whether the battle is moving is
 * read from the background's scroll offset. An offer counts as turned down only when assertResumes
 * sees the dim lift and the scroll move again.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.hud.ScrollingBackground;
import com.sg.gardavio.battle.plane.SupportPlane;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.TeachGroup;

/**
 * The buttons and events inside a story battle entered from the menu on a first start, in turn in one battle; the
 * quit goes back to the menu, where a second battle ends in the defeat.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BattleControlsTest {

	@BeforeAll
	static void firstStart() {
		Headless.toMenu();
	}

	@Test
	@Order(1)
	void startCluesAdvanceByTapsThenTheTutorialSetsItsAchievement() throws Exception {
		Headless.toBattle();
		assertTrue(Headless.runUntil(() -> Headless.actor(ClueView.class) != null, 10));
		assertTrue(SceneLayers.isDimmed());
		// An offset unchanged over two seconds shows that the battle is held while the clue is up.
		int y = scroll();
		Headless.run(2);
		assertEquals(y, scroll(), "the battle waits under the clue");
		Headless.tapClues();
		assertFalse(SceneLayers.isDimmed());
		assertTrue(Headless.runUntil(() -> Headless.actor(TeachGroup.class) != null, 10));
		Headless.run(1);
		// The click is scoped to the TeachGroup; a plain "07" later in this class opens the pause
		// menu.
		Headless.click(Headless.find(Headless.actor(TeachGroup.class), "07"));
		Headless.run(1);
		assertNull(Headless.actor(TeachGroup.class));
		assertTrue(GameState.hasAchievement(23));
		assertFalse(SceneLayers.isDimmed());
	}

	@Test
	@Order(2)
	void shieldSpendsOneAndTurnsEnemyBulletsIntoGems() throws Exception {
		GameState.setAmmo(2);
		// Waits up to 20 seconds for at least two bullets inside the screen, and records their y
		// before the shield is used.
		assertTrue(Headless.runUntil(() -> onScreenBullets().size() >= 2, 20));
		Map<Actor, Float> bullets = onScreenBullets();
		int gems = gems();
		Headless.click("09");
		assertEquals(1, GameState.getAmmo());
		assertFalse(SceneLayers.isRunning(), "steering stops for the stun");
		// Each recorded bullet must have left the projectile layer or moved more than 40 pixels
		// from its recorded y.
		for (Map.Entry<Actor, Float> b : bullets.entrySet())
			assertTrue(b.getKey().getParent() != SceneLayers.getProjectileLayer() || Math.abs(b.getKey().getY() - b.getValue()) > 40, "bullet taken");
		// The gem count must have risen by at least one gem per recorded bullet.
		assertTrue(gems() - gems >= bullets.size(), "each became a gem");
		Headless.run(1.1f);
		assertTrue(SceneLayers.isRunning());
		assertFalse(SceneLayers.isDimmed());
	}

	@Test
	@Order(3)
	void shieldWithNoneLeftOpensTheOfferAndAnUnpaidAnswerResumesTheBattle() throws Exception {
		GameState.setAmmo(0);
		GameState.setAchievement(5, true);
		Headless.click("09");
		// The offer that opens depends on SupplyDialog.isSpecialMode: 2 in that mode, 5 otherwise.
		assertEquals(SupplyDialog.isSpecialMode() ? 2 : 5, ShopConfig.selectedIndex);
		assertTrue(SceneLayers.isDimmed());
		Headless.click(Headless.find(top(), "01"));
		assertResumes();
	}

	@Test
	@Order(4)
	void ultimateSpendsABombAndTheSupportPlaneBombsEveryEnemyOnScreen() throws Exception {
		GameState.setRage(1);
		Headless.click("08");
		assertEquals(0, GameState.getRage());
		assertFalse(SupportPlane.isIdle());
		// allHit latches, so one frame in which every tracked enemy lost hp or was removed is
		// enough.
		boolean allHit = false;
		// At most 20 * 60 = 1200 frames, ending early once the support plane is idle.
		for (int i = 0; i < 20 * 60 && !SupportPlane.isIdle(); i++) {
			Map<CombatActor, Integer> hp = new HashMap<>();
			for (Actor a : SceneLayers.getBackCharacters().getChildren())
				if (SceneLayers.isInside((CombatActor) a) && ((CombatActor) a).getHp() > 0)
					hp.put((CombatActor) a, ((CombatActor) a).getHp());
			Headless.app.render();
			int hit = 0;
			for (Map.Entry<CombatActor, Integer> m : hp.entrySet())
				if (m.getKey().getHp() < m.getValue() || m.getKey().getParent() == null)
					hit++;
			// Frames with fewer than two enemies on screen never count, so a single lone hit
			// cannot pass.
			allHit |= hp.size() >= 2 && hit == hp.size();
		}
		assertTrue(SupportPlane.isIdle(), "the support plane leaves");
		assertTrue(allHit, "one bomb step hits every enemy on screen");
	}

	@Test
	@Order(5)
	void ultimateWithNoneLeftOpensTheOfferAndClosingItResumesTheBattle() throws Exception {
		GameState.setRage(0);
		GameState.setAchievement(5, true);
		Headless.click("08");
		assertEquals(SupplyDialog.isSpecialMode() ? 1 : 5, ShopConfig.selectedIndex);
		assertTrue(SceneLayers.isDimmed());
		closeOffer();
		assertResumes();
	}

	@Test
	@Order(6)
	void aHitTakesAShieldElseALifeAndTheHeroRespawns() throws Exception {
		UserPlane hero = SceneLayers.getHero();
		// After hitHero(1, 1), ammo is 0, the weapon is 1 and hp stays 100; after hitHero(0, 1),
		// the weapon drops to 0 and the hero comes back flashing at full hp.
		Headless.hitHero(1, 1);
		assertEquals(0, GameState.getAmmo());
		assertEquals(1, GameState.getCurrentWeapon());
		assertEquals(100, hero.getHp());
		Headless.hitHero(0, 1);
		assertEquals(0, GameState.getCurrentWeapon());
		assertEquals(100, hero.getHp());
		assertTrue(hero.isVisible() && hero.isFlashing(), "respawned");
	}

	@Test
	@Order(7)
	void pauseFreezesTheBattleAndContinueResumesItAfterTheCountdown() throws Exception {
		Headless.click("07");
		assertTrue(SceneLayers.isDimmed());
		int y = scroll();
		Headless.run(2);
		assertEquals(y, scroll(), "frozen while paused");
		Headless.click(Headless.find(top(), "05"));
		// Together the two waits pin the countdown's end to between 2.8 and 3.2 seconds after
		// continue.
		Headless.run(2.8f);
		assertTrue(SceneLayers.isDimmed(), "still counting down");
		Headless.run(0.4f);
		assertFalse(SceneLayers.isDimmed());
		Headless.run(0.5f);
		assertTrue(scroll() != y, "the battle goes on");
		// The app's own pause opens the same menu, whose "05" resumes the battle.
		Headless.app.pause();
		assertTrue(SceneLayers.isDimmed(), "the app's own pause opens the menu");
		Headless.click(Headless.find(top(), "05"));
		assertResumes();
	}

	@Test
	@Order(8)
	void pauseMenuOffersTurnedDownAndTheSoundSwitchResumeTheBattle() throws Exception {
		GameState.setAchievement(27, true);
		// slots[i] in the pause menu opens offer offers[i]; each offer is closed and the battle
		// must resume before the next slot.
		String[] slots = { "04", "02", "03" };
		int[] offers = { 5, 1, 2 };
		for (int i = 0; i < slots.length; i++) {
			Headless.click("07");
			Headless.click(Headless.find(top(), slots[i]));
			assertEquals(offers[i], ShopConfig.selectedIndex);
			closeOffer();
			assertResumes();
		}
		boolean muted = GameState.isMuted();
		Headless.click("07");
		// The sound button is "08" while muted and "07" otherwise; one click flips the state.
		Headless.click(Headless.find(top(), muted ? "08" : "07"));
		assertEquals(!muted, GameState.isMuted());
		assertResumes();
	}

	@Test
	@Order(9)
	void quitAsksFirstThenReturnsToTheMenu() throws Exception {
		Headless.click("07");
		Headless.click(Headless.find(top(), "06"));
		// After "43" the battle is neither dimmed nor left; after "42" below, the menu shows a
		// second later.
		Headless.click(Headless.find(top(), "43"));
		assertFalse(SceneLayers.isDimmed(), "cancel goes back to the battle");
		assertTrue(Headless.screen() instanceof MainScene);
		Headless.click("07");
		Headless.click(Headless.find(top(), "06"));
		Headless.click(Headless.find(top(), "42"));
		Headless.run(1);
		assertTrue(Headless.screen() instanceof MainMenuScreen);
	}

	@Test
	@Order(10)
	void lastLifeGetsTheFreeReviveThenTheReviveOfferWhoseRefusalEndsInDefeat() throws Exception {
		Headless.enterBattle();
		UserPlane hero = SceneLayers.getHero();
		Headless.hitHero(0, 0);
		assertEquals(0, hero.getHp());
		// The free revive restores 100 hp; the next fatal hit opens offer 3 instead.
		Headless.click("mianfeifuhuo");
		assertEquals(100, hero.getHp());
		assertTrue(hero.isVisible());
		Headless.hitHero(0, 0);
		assertEquals(3, ShopConfig.selectedIndex);
		Headless.tap(Headless.find(top(), "01"));
		// After the "01" tap, ShopConfig.enableMode and one rendered frame bring the hero back at
		// 100 hp.
		ShopConfig.enableMode();
		Headless.app.render();
		assertEquals(100, hero.getHp(), "a paid revive");
		Headless.hitHero(0, 0);
		assertEquals(0, hero.getHp());
		assertEquals(3, ShopConfig.selectedIndex);
		// Closing the third offer refuses the revive, and a second later the result screen shows.
		closeOffer();
		Headless.run(1);
		assertTrue(Headless.screen() instanceof EvaluationScreen);
	}

	// --- driving the program

	private static void closeOffer() {
		// A dialog without an image named "X" is closed through the one named "crjj".
		Image close = Headless.find(top(), "X");
		Headless.click(close != null ? close : Headless.find(top(), "crjj"));
	}

	/** After an offer is turned down, the battle comes out of the dim and moves again. */
	private static void assertResumes() {
		// Waits up to 5 seconds for the dim to lift, then half a second in which the scroll must
		// move.
		assertTrue(Headless.runUntil(() -> !SceneLayers.isDimmed(), 5), "not left dimmed");
		int y = scroll();
		Headless.run(0.5f);
		assertTrue(scroll() != y, "not left frozen");
	}

	private static Map<Actor, Float> onScreenBullets() {
		Map<Actor, Float> bullets = new HashMap<>();
		// Every child of the projectile layer is cast to CombatActor, and each y is taken at the
		// time of the call.
		for (Actor a : SceneLayers.getProjectileLayer().getChildren())
			if (SceneLayers.isInside((CombatActor) a))
				bullets.put(a, a.getY());
		return bullets;
	}

	private static int gems() {
		int n = 0;
		// Looks one level down in every group beside the hero's parent, counting ItemPickup items
		// of type 6 as gems.
		for (Actor a : SceneLayers.getHero().getParent().getParent().getChildren())
			if (a instanceof Group)
				for (Actor item : ((Group) a).getChildren())
					if (item instanceof com.sg.gardavio.item.ItemPickup && ((CombatActor) item).getType() == 6)
						n++;
		return n;
	}

	/** How far the battle's background has scrolled: it moves on every frame the battle runs. */
	private static int scroll() {
		try {
			// Reads the private field by reflection; if the field is renamed, the test fails
			// through the AssertionError below.
			Field f = ScrollingBackground.class.getDeclaredField("scrollOffset");
			f.setAccessible(true);
			// The first child of the map layer's group is taken as the ScrollingBackground.
			return (int) f.get(Layer.map.getGroup().getChildren().first());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The last group added to the ui layer: the pause menu or a dialog. */
	private static Group top() {
		// Scans from the last child, so the most recently added group wins; returns null when the
		// ui layer holds no group.
		for (int i = Layer.ui.getGroup().getChildren().size - 1; i >= 0; i--)
			if (Layer.ui.getGroup().getChildren().get(i) instanceof Group)
				return (Group) Layer.ui.getGroup().getChildren().get(i);
		return null;
	}
}
