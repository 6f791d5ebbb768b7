package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.EvaluationScreen2;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.TeachGroup;

/** The end of the first story stage: its clue, the gem, and the battle going on to the result once the gift is taken. */
class BattleEndTest {

	@Test
	void stageEndShowsTheClueThenTheGemAndTakingTheGiftLeadsToTheResult() throws Exception {
		Headless.toMenu();
		for (int i = 0; i < 20 && !(screen() instanceof MainScene); i++) {
			Headless.run(2);
			String target = screen() instanceof MainMenuScreen ? "03" : "19";
			TeachDialog teach = actor(StageManager.getStage().getRoot(), TeachDialog.class);
			Image button = teach != null ? Headless.find(teach, target) : Headless.find(target);
			if (button != null)
				Headless.click(button);
			else if (teach != null)
				Headless.click(teach);
		}
		assertTrue(Headless.runUntil(() -> screen() instanceof MainScene, 10));
		boolean endClue = false;
		for (int i = 0; i < 120 * 60 && Headless.find("26") == null; i++) {
			GameState.setWeaponIndex(5);
			Actor clue = actor(StageManager.getStage().getRoot(), ClueView.class);
			endClue |= clue != null && SceneLayers.getBackCharacters().getChildren().size == 0 && !SceneLayers.getHero().isActive();
			if (clue != null && clue.isTouchable())
				Headless.click(clue);
			TeachGroup teach = actor(StageManager.getStage().getRoot(), TeachGroup.class);
			if (teach != null)
				Headless.click(Headless.find(teach, "07"));
			Headless.app.render();
		}
		assertTrue(endClue, "the stage-end clue");
		Headless.run(1);
		assertTrue(SceneLayers.isDimmed());
		Headless.click("26");
		Headless.click("39");
		assertFalse(SceneLayers.isDimmed(), "not left dimmed");
		assertTrue(Headless.runUntil(() -> screen() instanceof EvaluationScreen2, 20));
	}

	private static Object screen() {
		try {
			return Headless.screen();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> T actor(Group group, Class<T> type) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (type.isInstance(a))
				return (T) a;
			if (a instanceof Group) {
				T found = actor((Group) a, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
