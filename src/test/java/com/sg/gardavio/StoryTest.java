/*
 * Plays stage 1 with a scripted finger, one rendered frame at a time. frame() renders, taps away
 * clues and tutorials, and records every newly seen enemy in spawned. pilot() steers the hero
 * toward a target and takes the stage-end gem and gift. The tests share this static state and
 * continue the same battle in @Order. spawned fills from the first frame on, so order 4 compares
 * the spawns of the whole battle, not only its own.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.Boss;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.Enemy;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.Wave;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.EvaluationScreen2;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.TeachGroup;
import com.sg.gardavio.item.ItemPickup;

/**
 * Story mode from a first start: through the role and stage select tutorials into stage 1, its battle rules, the
 * stage won, its end (clue, gem, gift) and the result screens. The tests run in order on one battle (the game state
 * is static).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StoryTest {
	/** Enemy models in the order they appeared in the battle. */
	private static final List<Integer> spawned = new ArrayList<>();
	/**
	 * Holds the enemy actors seen on the last frame, keyed by identity. An enemy counts as spawned
	 * on the first frame it is missing from this map.
	 */
	private static IdentityHashMap<Actor, Boolean> present = new IdentityHashMap<>();

	@BeforeAll
	static void toBattle() {
		Headless.toMenu();
		Headless.toBattle();
		// shields take the enemy shots, so the stage is played through to its end
		GameState.setAmmo(50);
	}

	@Test
	@Order(1)
	void stageOneIsEnteredWithItsWaves() {
		assertTrue(Headless.on(MainScene.class));
		// Waits up to 20 s for the first enemy to appear.
		runBattleUntil(() -> SceneLayers.getBackCharacters().getChildren().size > 0, 20);
	}

	@Test
	@Order(2)
	void heroShotsKillAnEnemyAndItsScoreAndCoinsAreCounted() {
		// the first wave flies straight down the hero's line of fire
		CombatActor enemy = (CombatActor) SceneLayers.getBackCharacters().getChildren().first();
		Enemy data = Enemy.getEnemy(enemy.getType());
		int coins = GameState.getCoins();
		int energy = GameState.getEnergy();
		int hits = GameState.getHitCount();
		runBattleUntil(() -> enemy.getHp() < data.getHp(), 10);
		// The first hit must take exactly 10 from the hp in the enemy's data.
		assertEquals(data.getHp() - 10, enemy.getHp());
		runBattleUntil(() -> enemy.getParent() == null, 10);
		// On the kill, coins and energy each rise by the enemy's data score, and the hit count
		// rises by one.
		assertEquals(coins + data.getScore(), GameState.getCoins());
		assertEquals(energy + data.getScore(), GameState.getEnergy());
		assertEquals(hits + 1, GameState.getHitCount());
		// its gems fly to the hero and count as score
		int score = GameState.getScore();
		runBattleUntil(() -> GameState.getScore() > score, 5);
	}

	@Test
	@Order(3)
	void touchUpReleasesTheHerosSteering() {
		// Steering only reacts once the battle runs, the hero is not invincible and nothing is
		// dimmed.
		runBattleUntil(() -> SceneLayers.isRunning() && !UserPlane.isInvincible() && !SceneLayers.isDimmed(), 20);
		UserPlane hero = SceneLayers.getHero();
		float x = hero.getX();
		Stage stage = StageManager.getStage();
		// The finger goes down at stage x 240 and is dragged to 270, a move of 30 stage units.
		Vector2 from = stage.stageToScreenCoordinates(new Vector2(240, 600));
		Vector2 to = stage.stageToScreenCoordinates(new Vector2(270, 600));
		stage.touchDown((int) from.x, (int) from.y, 0, 0);
		stage.touchDragged((int) to.x, (int) to.y, 0);
		for (int i = 0; i < 30; i++)
			frame();
		// After 30 frames the hero must have moved 30 × 680 / 480 ≈ 42.5 of its own x units,
		// within 1. It carries the name "you2" while the finger is down.
		assertEquals(x + 30 * 680 / 480f, hero.getX(), 1);
		assertEquals("you2", hero.getName());
		stage.touchUp((int) to.x, (int) to.y, 0, 0);
		// Lifting the finger must switch the hero to "daiji" within 0.5 s.
		runBattleUntil(() -> hero.getName().equals("daiji"), 0.5f);
	}

	@Test
	@Order(4)
	void wavesSpawnInTheOrderOfTheMap() {
		List<Integer> expected = new ArrayList<>();
		// Each wave adds its model getNum() times, in map file order.
		for (Wave wave : Wave.load(Gdx.files.internal("data/map/01.map")))
			for (int i = 0; i < wave.getNum(); i++)
				expected.add(wave.getModel());
		// Piloting runs for at most 3600 frames, or until as many enemies as the map lists have
		// spawned.
		for (int i = 0; i < 60 * 60 && spawned.size() < expected.size(); i++)
			pilot();
		assertEquals(expected, spawned);
	}

	@Test
	@Order(5)
	void theBossReachesItsSecondPhaseAndDies() {
		Boss boss = boss();
		assertNotNull(boss);
		// at half its hp the boss drops a power-up
		int powerUps = 0;
		// The count is taken before each pilot, so after the loop it holds the number from before
		// the frame in which hp reached half. Half uses integer division, so a max of 1001 gives
		// 500.
		while (boss.getHp() > boss.getMaxHp() / 2) {
			powerUps = powerUps();
			pilot();
		}
		pilot();
		// One more frame must show exactly one more type-1 pickup.
		assertEquals(powerUps + 1, powerUps());
		// Allows up to 90 s of frames for the boss to die.
		for (int i = 0; i < 60 * 90 && boss() != null; i++)
			pilot();
		assertNull(boss());
	}

	@Test
	@Order(6)
	void stageEndShowsTheClueThenTheGemAndTakingTheGiftLeadsToTheResultAndAdvancesTheSavedLevel() {
		boolean endClue = false;
		for (int i = 0; i < 60 * 90 && Headless.find("26") == null; i++) {
			// The clue must show at some point while no enemy is left and the hero is inactive.
			// The |= keeps a single such frame.
			endClue |= Headless.actor(ClueView.class) != null && SceneLayers.getBackCharacters().getChildren().size == 0
					&& !SceneLayers.getHero().isActive();
			pilot();
		}
		assertTrue(endClue, "the stage-end clue");
		Headless.run(1);
		assertTrue(SceneLayers.isDimmed());
		// "26" and "39" are clicked with no frame between them, and the scene must not be left
		// dimmed.
		Headless.click("26");
		Headless.click("39");
		assertFalse(SceneLayers.isDimmed(), "not left dimmed");
		assertTrue(Headless.runUntil(() -> Headless.on(EvaluationScreen2.class), 20));
		// Reloading slot 0 proves that the won stage saved level 2.
		SaveManager.loadSlot(0);
		assertEquals(2, GameState.getLevelInAct());
	}

	@Test
	@Order(7)
	void oneCardPickGrantsOnce() {
		// the card tutorial picks card 0 for the player; another tap grants nothing
		int score = GameState.getScore();
		pickTheTaughtCard();
		Headless.run(2);
		int gained = GameState.getScore() - score;
		// The gain from card 0 must be a multiple of 100 between 100 and 600.
		assertTrue(gained >= 100 && gained <= 600 && gained % 100 == 0, "card 0 grants " + gained);
		// Clicks the first card that holds no "10" image. The score checked below must not change.
		for (Actor card : cards())
			if (Headless.images((Group) card, "10").isEmpty()) {
				Headless.click(card);
				break;
			}
		Headless.run(1);
		assertEquals(score + gained, GameState.getScore());
		// Closes with "16" if it exists and otherwise with "X".
		Headless.click(Headless.find("16") != null ? "16" : "X");
		Headless.run(2);
		assertTrue(Headless.on(EvaluationScreen.class));
	}

	// ---- helpers

	/** Reads the open card tutorial to its end, then taps the card it highlights. */
	private static void pickTheTaughtCard() {
		Headless.run(2);
		Headless.click(Headless.actor(TeachDialog.class));
		Headless.run(2);
		// EvaluationCard is matched by its simple class name rather than by type.
		for (Actor a : Headless.actor(TeachDialog.class).getChildren())
			if (a.getClass().getSimpleName().equals("EvaluationCard")) {
				Headless.click(a);
				break;
			}
	}

	/** One battle frame; taps away the story clues and the battle tutorial. */
	private static void frame() {
		// A clue is only tapped while it takes touches.
		Actor clue = Headless.actor(ClueView.class);
		if (clue != null && clue.getTouchable() == Touchable.enabled)
			Headless.click(clue);
		TeachGroup teach = Headless.actor(TeachGroup.class);
		if (teach != null)
			Headless.click(Headless.find(teach, "07"));
		// The taps above act in this frame's render.
		Headless.app.render();
		// The map is rebuilt every frame, so an enemy that leaves and an actor that appears later
		// are each recorded once.
		IdentityHashMap<Actor, Boolean> now = new IdentityHashMap<>();
		for (Actor plane : SceneLayers.getBackCharacters().getChildren()) {
			if (!present.containsKey(plane))
				spawned.add(((CombatActor) plane).getType());
			now.put(plane, true);
		}
		present = now;
	}

	private static void runBattleUntil(java.util.function.BooleanSupplier condition, float seconds) {
		// Runs seconds × 60 frames at most; 0.5 s gives 30. The condition is checked before each
		// frame and once more by the assert.
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++)
			frame();
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Tracks whether the scripted finger is down across pilot() calls.
	 */
	private static boolean down;
	/**
	 * The finger's stage x. It starts at 240, the same x the steering test touches down at.
	 */
	private static float px = 240;

	/** Drags the hero under the lowest enemy above it (as a player's finger would), and takes the stage-end gem. */
	private static void pilot() {
		Stage stage = StageManager.getStage();
		UserPlane hero = SceneLayers.getHero();
		Actor target = null;
		// The target is the enemy with the greatest y among those with 0 < y < the hero's y.
		for (Actor a : SceneLayers.getBackCharacters().getChildren())
			if (a.getY() > 0 && a.getY() < hero.getY() && (target == null || a.getY() > target.getY()))
				target = a;
		Vector2 v = stage.stageToScreenCoordinates(new Vector2(px, 600));
		if (target != null && SceneLayers.isRunning() && !SceneLayers.isDimmed()) {
			if (!down)
				stage.touchDown((int) v.x, (int) v.y, 0, 0);
			down = true;
			// Moves the finger toward the target by the x gap converted from hero units to stage
			// units with 480 / 680, capped at 6 per frame. For example, a gap of 85 gives 60, so
			// the step is 6.
			px += Math.max(-6, Math.min(6, (target.getX() - hero.getX()) * 480 / 680f));
			v = stage.stageToScreenCoordinates(new Vector2(px, 600));
			stage.touchDragged((int) v.x, (int) v.y, 0);
		} else if (down) {
			stage.touchUp((int) v.x, (int) v.y, 0, 0);
			down = false;
		}
		// "26" is only taken while the scene is dimmed. "39" is taken whenever it exists.
		if (SceneLayers.isDimmed() && Headless.find("26") != null)
			Headless.click("26");
		if (Headless.find("39") != null)
			Headless.click("39");
		frame();
	}

	private static Boss boss() {
		for (Actor a : SceneLayers.getBackCharacters().getChildren())
			if (a instanceof Boss)
				return (Boss) a;
		return null;
	}

	private static int powerUps() {
		int n = 0;
		// Counts type-1 pickups anywhere under the stage root, nested groups included.
		for (ItemPickup item : actors(StageManager.getStage().getRoot(), ItemPickup.class, new ArrayList<>()))
			if (item.getType() == 1)
				n++;
		return n;
	}

	/**
	 * Walks the group depth-first, adds every match to found and returns that same list.
	 */
	private static <T extends Actor> List<T> actors(Group g, Class<T> type, List<T> found) {
		for (Actor a : g.getChildren()) {
			if (type.isInstance(a))
				found.add(type.cast(a));
			if (a instanceof Group)
				actors((Group) a, type, found);
		}
		return found;
	}

	private static List<Actor> cards() {
		List<Actor> cards = new ArrayList<>();
		// Only looks two levels below the stage root.
		for (Actor a : StageManager.getStage().getRoot().getChildren())
			if (a instanceof Group)
				for (Actor b : ((Group) a).getChildren())
					if (b.getClass().getSimpleName().equals("EvaluationCard"))
						cards.add(b);
		return cards;
	}
}
