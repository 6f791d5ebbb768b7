package com.sg.gardavio.evaluation;

import static com.sg.gardavio.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachDialog;

/** The first visit of challenge mode: tutorials 15 and 17 lead from event select straight into challenge 1. */
class ChallengeTutorialTest {

	@Test
	void firstVisitIsGuidedIntoTheFirstChallenge() throws Exception {
		toMenu();
		run(1);
		GameState.setLevelInAct(3);
		GameState.setAchievement(2, true);
		((MainMenuScreen) screen()).enterScreen(new EventSelectScreen());
		run(1);
		click(image(dialog(), "02"));
		run(2);
		assertInstanceOf(StageMapScreen.class, screen());
		TeachDialog guide = dialog();
		click(guide);
		run(2);
		click(guide);
		run(2);
		click(image(guide, "xiayibu"));
		click(image(guide, "13"));
		click(image(guide, "19"));
		assertTrue(GameState.hasAchievement(17));
		assertTrue(runUntil(() -> {
			try {
				return screen() instanceof MainScene;
			} catch (Exception e) {
				return false;
			}
		}, 20));
		assertEquals(1, com.sg.gardavio.battle.hud.GameState.getGameMode());
		Field mapName = com.sg.gardavio.battle.hud.GameState.class.getDeclaredField("mapName");
		mapName.setAccessible(true);
		assertEquals("01_1.map", mapName.get(null));
	}

	private static TeachDialog dialog() {
		return (TeachDialog) actor(StageManager.getStage().getRoot(), TeachDialog.class);
	}

	private static Actor actor(Group group, Class<?> type) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a) && a.isVisible())
				return a;
			if (a instanceof Group && actor((Group) a, type) != null)
				return actor((Group) a, type);
		}
		return null;
	}

	/** The visible image in the group drawn with the region of that name. */
	private static Image image(Group group, String region) {
		for (Actor a : group.getChildren())
			if (a.isVisible() && a instanceof Image && region.equals(name((Image) a)))
				return (Image) a;
		for (Actor a : group.getChildren())
			if (a.isVisible() && a instanceof Group && image((Group) a, region) != null)
				return image((Group) a, region);
		return null;
	}

	private static String name(Image image) {
		Object region = image.getDrawable() instanceof TextureRegionDrawable ? ((TextureRegionDrawable) image.getDrawable()).getRegion() : null;
		return region instanceof AtlasRegion ? ((AtlasRegion) region).name : null;
	}
}
