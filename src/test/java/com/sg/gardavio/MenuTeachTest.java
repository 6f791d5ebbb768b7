package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.EventSelectScreen;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.UpgradeScreen;
import com.sg.gardavio.game.scene.widget.NoticePanel;
import com.sg.gardavio.intro.TeachDialog;

/** The upgrade and challenge tutorials of the menu, and the notice shown once the challenge one is done. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTeachTest {

	/** A first start that comes back at level 2 of the first act, the story tutorial done. */
	@BeforeAll
	static void firstStartAtLevelTwo() {
		Headless.clearSaves();
		Headless.start();
		Headless.runUntil(() -> Headless.find("cg_button") != null, 10);
		while (Headless.find("cg_button") != null)
			Headless.click("cg_button");
		assertTrue(Headless.runUntil(() -> Headless.find("youkemoshi") != null, 30));
		GameState.setLevelInAct(2);
		// the tutorials of the story mode and of the upgrade and event screens are other tests' matter
		for (int id : new int[] { 10, 14, 15 })
			GameState.setAchievement(id, true);
		Headless.click("youkemoshi");
	}

	@Test
	@Order(1)
	void upgradeTeachPointsAtTheUpgradeButtonAndOpensIt() throws Exception {
		TeachDialog teach = MenuTest.find(TeachDialog.class, Layer.top.getGroup());
		assertNotNull(teach);
		Headless.run(2);
		Headless.click(teach);
		Headless.run(2);
		Headless.click(teach);
		Headless.run(1);
		Headless.click(Headless.find(teach, "28"));
		assertTrue(Headless.screen() instanceof UpgradeScreen);
		assertTrue(GameState.hasAchievement(8));
	}

	@Test
	@Order(2)
	void challengeTeachPointsAtTheChallengeButtonAndOpensIt() throws Exception {
		((GameScreen) Headless.screen()).enterScreen(new MainMenuScreen((byte) 0));
		Headless.run(1);
		TeachDialog teach = MenuTest.teach();
		Headless.click(Headless.find(teach, "26"));
		assertTrue(Headless.screen() instanceof EventSelectScreen);
		assertTrue(GameState.hasAchievement(19));
	}

	@Test
	@Order(3)
	void noticeShowsOnTheMenuUntilClosed() throws Exception {
		Headless.click("18");
		assertTrue(Headless.screen() instanceof MainMenuScreen);
		NoticePanel notice = MenuTest.find(NoticePanel.class);
		assertNotNull(notice);
		Headless.click(Headless.find(notice, "02"));
		assertNull(notice.getParent());
		((GameScreen) Headless.screen()).enterScreen(new MainMenuScreen());
		Headless.run(1);
		assertNull(MenuTest.find(NoticePanel.class));
	}
}
