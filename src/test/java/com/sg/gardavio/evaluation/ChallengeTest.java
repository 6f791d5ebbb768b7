/*
 * Runs in @Order on one challenge map prepared once in @BeforeAll, so the second test starts where
 * the first left off. The first test taps an unreached node and expects nothing to change. The
 * second picks a reached node and follows the offer, role select and go into MainScene, then
 * checks the battle's private static fields by reflection. tapCorner sends raw stage touches, and
 * tool finds buttons by the atlas region they draw.
 */
package com.sg.gardavio.evaluation;

import static com.sg.gardavio.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.Wave;

/** Challenge mode: event select, the challenge map's nodes, and the battle on the chosen challenge's map. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChallengeTest {

	@BeforeAll
	static void toChallengeMap() {
		// acts 2 and 3 reached: nodes 0 and 1 are open; offer 17 owned; the tutorials on the way already seen
		Headless.toChallengeMap(2, 15, 16, 17);
		run(1);
		assertInstanceOf(StageMapScreen.class, screen());
		click("xiayibu");
	}

	@Test
	@Order(1)
	void unreachedNodeDoesNothing() {
		StageMapScreen map = StageMapScreen.instance;
		float x = map.selectMarker.getX(), y = map.selectMarker.getY();
		tapCorner(find("15"));
		// 1 is the difficulty and level the setup leaves, and a node that is not reached must keep
		// both.
		assertEquals(1, GameState.getDifficulty());
		assertEquals(1, map.currentLevel);
		assertEquals(x, map.selectMarker.getX());
		assertEquals(y, map.selectMarker.getY());
	}

	@Test
	@Order(2)
	void reachedNodeSelectsItsDifficultyAndTheBattleLoadsItsMap() throws Exception {
		Image node = find("14");
		tapCorner(node);
		// The reached node selects difficulty 2, and the marker centres on it horizontally.
		assertEquals(2, GameState.getDifficulty());
		assertEquals(node.getX(Align.center), StageMapScreen.instance.selectMarker.getX());

		// go: offer 14 (unpaid, closed), then role select in challenge mode, then its go button
		click(tool("19"));
		run(1);
		click("X");
		run(1);
		assertInstanceOf(RoleSelectScreen.class, screen());
		assertEquals(1, com.sg.gardavio.battle.hud.GameState.getGameMode());
		click(tool("19"));
		assertTrue(runUntil(() -> on(MainScene.class), 20));
		assertEquals("02_1.map", field("mapName"));
		Wave[] waves = (Wave[]) field("spawnTable");
		// assertSame passes only for the very object AssetLoader holds for that path, so an equal
		// but separate load of the map would fail.
		assertSame(AssetLoader.getAsset("data/map/02_1.map", Wave.loader), waves);
		// the boss of challenge 2 is boss 2 (enemy model 5), whose pack prepareStage loads
		assertEquals(5, waves[waves.length - 1].getModel());
	}

	/**
	 * get(null) works only because the field is static; a renamed field throws
	 * NoSuchFieldException and fails the test.
	 */
	private static Object field(String name) throws Exception {
		Field f = com.sg.gardavio.battle.hud.GameState.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Taps 10 units inside the actor's corner (a node's middle is under its number badge). */
	private static void tapCorner(Actor actor) {
		Stage stage = StageManager.getStage();
		// The point 10 units in from the actor's lower-left corner goes to stage coordinates and
		// then to screen coordinates, since Stage.touchDown expects screen coordinates.
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(10, 10)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		run(FRAME);
	}

	/** The visible image drawn with that region of the tools atlas (other atlases use the same names). */
	private static Image tool(String name) {
		return findRegion(StageManager.getStage().getRoot(), AssetLoader.loadAtlas("ui/tools.pack").findRegion(name));
	}

	private static Image findRegion(Group group, Object region) {
		// Depth-first in child order; an invisible actor is skipped with its whole subtree.
		// Regions are compared by reference, so the region must be the same object the image was
		// built with.
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == region)
				return (Image) a;
			if (a instanceof Group && findRegion((Group) a, region) != null)
				return findRegion((Group) a, region);
		}
		return null;
	}
}
