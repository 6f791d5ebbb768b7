package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.evaluation.RoleSelectScreen;
import com.sg.gardavio.evaluation.StageSelectScreen;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.TeachGroup;

/** Story mode lost: the defeat result screen, then role select and stage select lead into the next try. */
class StoryDefeatTest {

	@Test
	void lastLifeLostEndsInTheDefeatScreenAndTheNextTryStarts() {
		Headless.toMenu();
		teach("03");
		Headless.run(3);
		teach("19");
		Headless.run(4);
		teach("19");
		Headless.runUntil(() -> on(MainScene.class), 10);
		// no shield and no spare life
		GameState.setAmmo(0);
		GameState.setWeaponIndex(0);
		battleUntil(() -> SceneLayers.getHero().getHp() == 0, 40);
		// the first death of the first act is revived for free; the next one offers a paid revive
		Headless.run(2);
		Headless.click("mianfeifuhuo");
		battleUntil(() -> SceneLayers.getHero().getHp() == 0 && !UserPlane.isInvincible(), 60);
		Headless.run(2);
		Headless.click("X");
		Headless.run(2);
		assertTrue(on(EvaluationScreen.class));

		Headless.click("18");
		Headless.run(2);
		assertTrue(on(RoleSelectScreen.class));
		// a locked role's go button opens its offer, which the billing stand-in answers unpaid
		Headless.click("07");
		Headless.run(1);
		Headless.click(top("18"));
		Headless.run(1);
		assertNotNull(Headless.find("v2"));
		Headless.click("X");
		Headless.run(1);
		assertTrue(on(RoleSelectScreen.class));
		Headless.click("06");
		Headless.run(1);
		Headless.click("19");
		Headless.run(3);
		assertTrue(on(StageSelectScreen.class));
		Headless.click("19");
		assertTrue(Headless.runUntil(() -> on(MainScene.class), 10));
	}

	/** Battle frames, tapping away the story clues and the battle tutorial, until the condition holds. */
	private static void battleUntil(BooleanSupplier condition, float seconds) {
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) {
			Actor clue = actor(StageManager.getStage().getRoot(), ClueView.class);
			if (clue != null && clue.getTouchable() == Touchable.enabled)
				Headless.click(clue);
			TeachGroup teach = actor(StageManager.getStage().getRoot(), TeachGroup.class);
			if (teach != null)
				Headless.click(Headless.find(teach, "07"));
			Headless.app.render();
		}
		assertTrue(condition.getAsBoolean());
	}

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
	/** The topmost visible image drawn with that region. */
	private static Image top(String region) {
		List<Image> all = images(StageManager.getStage().getRoot(), region, new ArrayList<>());
		return all.get(all.size() - 1);
	}
}
