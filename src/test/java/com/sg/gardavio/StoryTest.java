package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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
 * stage won and the result screens. The tests run in order on one battle (the game state is static).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StoryTest {
	/** Enemy models in the order they appeared in the battle. */
	private static final List<Integer> spawned = new ArrayList<>();
	private static IdentityHashMap<Actor, Boolean> present = new IdentityHashMap<>();

	@BeforeAll
	static void toBattle() {
		Headless.toMenu();
		teach("03");
		Headless.run(3);
		teach("19");
		Headless.run(4);
		teach("19");
		Headless.runUntil(() -> on(MainScene.class), 10);
		// shields take the enemy shots, so the stage is played through to its end
		GameState.setAmmo(50);
	}

	@Test
	@Order(1)
	void stageOneIsEnteredWithItsWaves() {
		assertTrue(on(MainScene.class));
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
		assertEquals(data.getHp() - 10, enemy.getHp());
		runBattleUntil(() -> enemy.getParent() == null, 10);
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
		runBattleUntil(() -> SceneLayers.isRunning() && !UserPlane.isInvincible() && !SceneLayers.isDimmed(), 20);
		UserPlane hero = SceneLayers.getHero();
		float x = hero.getX();
		Stage stage = StageManager.getStage();
		Vector2 from = stage.stageToScreenCoordinates(new Vector2(240, 600));
		Vector2 to = stage.stageToScreenCoordinates(new Vector2(270, 600));
		stage.touchDown((int) from.x, (int) from.y, 0, 0);
		stage.touchDragged((int) to.x, (int) to.y, 0);
		for (int i = 0; i < 30; i++)
			frame();
		assertEquals(x + 30 * 680 / 480f, hero.getX(), 1);
		assertEquals("you2", hero.getName());
		stage.touchUp((int) to.x, (int) to.y, 0, 0);
		runBattleUntil(() -> hero.getName().equals("daiji"), 0.5f);
	}

	@Test
	@Order(4)
	void wavesSpawnInTheOrderOfTheMap() {
		List<Integer> expected = new ArrayList<>();
		for (Wave wave : Wave.load(Gdx.files.internal("data/map/01.map")))
			for (int i = 0; i < wave.getNum(); i++)
				expected.add(wave.getModel());
		for (int i = 0; i < 60 * 60 && spawned.size() < expected.size(); i++)
			pilot();
		assertEquals(expected, spawned);
	}

	@Test
	@Order(5)
	void theBossReachesItsSecondPhaseDiesAndTheStageClearAdvancesTheSavedLevel() {
		Boss boss = boss();
		assertNotNull(boss);
		// at half its hp the boss drops a power-up
		int powerUps = 0;
		while (boss.getHp() > boss.getMaxHp() / 2) {
			powerUps = powerUps();
			pilot();
		}
		pilot();
		assertEquals(powerUps + 1, powerUps());
		for (int i = 0; i < 60 * 90 && on(MainScene.class); i++)
			pilot();
		assertTrue(on(EvaluationScreen2.class));
		SaveManager.loadSlot(0);
		assertEquals(2, GameState.getLevelInAct());
	}

	@Test
	@Order(6)
	void oneCardPickGrantsOnce() {
		// the card tutorial picks card 0 for the player; another tap grants nothing
		int score = GameState.getScore();
		teach(null);
		Headless.run(2);
		int gained = GameState.getScore() - score;
		assertTrue(gained >= 100 && gained <= 600 && gained % 100 == 0, "card 0 grants " + gained);
		for (Actor card : cards())
			if (images((Group) card, "10", new ArrayList<>()).isEmpty()) {
				Headless.click(card);
				break;
			}
		Headless.run(1);
		assertEquals(score + gained, GameState.getScore());
		Headless.click(Headless.find("16") != null ? "16" : "X");
		Headless.run(2);
		assertTrue(on(EvaluationScreen.class));
	}

	// ---- helpers

	/** Reads the open tutorial to its end, then taps the copy of the button it points at (or its highlighted card). */
	private static void teach(String target) {
		Headless.run(2);
		Headless.click(actor(StageManager.getStage().getRoot(), TeachDialog.class));
		Headless.run(2);
		Group dialog = actor(StageManager.getStage().getRoot(), TeachDialog.class);
		if (target != null)
			Headless.click(Headless.find(dialog, target));
		else
			for (Actor a : dialog.getChildren())
				if (a.getClass().getSimpleName().equals("EvaluationCard")) {
					Headless.click(a);
					break;
				}
	}

	/** One battle frame; taps away the story clues and the battle tutorial. */
	private static void frame() {
		Actor clue = actor(StageManager.getStage().getRoot(), ClueView.class);
		if (clue != null && clue.getTouchable() == Touchable.enabled)
			Headless.click(clue);
		TeachGroup teach = actor(StageManager.getStage().getRoot(), TeachGroup.class);
		if (teach != null)
			Headless.click(Headless.find(teach, "07"));
		Headless.app.render();
		IdentityHashMap<Actor, Boolean> now = new IdentityHashMap<>();
		for (Actor plane : SceneLayers.getBackCharacters().getChildren()) {
			if (!present.containsKey(plane))
				spawned.add(((CombatActor) plane).getType());
			now.put(plane, true);
		}
		present = now;
	}

	private static void runBattleUntil(java.util.function.BooleanSupplier condition, float seconds) {
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++)
			frame();
		assertTrue(condition.getAsBoolean());
	}

	private static boolean down;
	private static float px = 240;

	/** Drags the hero under the lowest enemy above it (as a player's finger would), and takes the stage-end gem. */
	private static void pilot() {
		Stage stage = StageManager.getStage();
		UserPlane hero = SceneLayers.getHero();
		Actor target = null;
		for (Actor a : SceneLayers.getBackCharacters().getChildren())
			if (a.getY() > 0 && a.getY() < hero.getY() && (target == null || a.getY() > target.getY()))
				target = a;
		Vector2 v = stage.stageToScreenCoordinates(new Vector2(px, 600));
		if (target != null && SceneLayers.isRunning() && !SceneLayers.isDimmed()) {
			if (!down)
				stage.touchDown((int) v.x, (int) v.y, 0, 0);
			down = true;
			px += Math.max(-6, Math.min(6, (target.getX() - hero.getX()) * 480 / 680f));
			v = stage.stageToScreenCoordinates(new Vector2(px, 600));
			stage.touchDragged((int) v.x, (int) v.y, 0);
		} else if (down) {
			stage.touchUp((int) v.x, (int) v.y, 0, 0);
			down = false;
		}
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
		for (ItemPickup item : actors(StageManager.getStage().getRoot(), ItemPickup.class, new ArrayList<>()))
			if (item.getType() == 1)
				n++;
		return n;
	}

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
		for (Actor a : StageManager.getStage().getRoot().getChildren())
			if (a instanceof Group)
				for (Actor b : ((Group) a).getChildren())
					if (b.getClass().getSimpleName().equals("EvaluationCard"))
						cards.add(b);
		return cards;
	}

	private static boolean on(Class<?> screen) {
		try {
			return screen.isInstance(Headless.screen());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> T actor(Group g, Class<T> type) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible())
				continue;
			if (type.isInstance(a))
				return (T) a;
			if (a instanceof Group) {
				T t = actor((Group) a, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** All visible images drawn with that region, in drawing order. */
	private static List<Image> images(Group g, String region, List<Image> found) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible())
				continue;
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
					&& region.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name))
				found.add((Image) a);
			if (a instanceof Group)
				images((Group) a, region, found);
		}
		return found;
	}
}
