/*
 * Drives the menu's upgrade and challenge tutorials in order on a single first start. Its state is
 * set before the guest click, so the menu is built at level 2 with the story tutorial done, and
 * each test continues from the screen the last one left.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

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
		Headless.toGuestButton();
		GameState.setLevelInAct(2);
		// the tutorials of the story mode and of the upgrade and event screens are other tests' matter
		for (int id : new int[] { 10, 14, 15 })
			GameState.setAchievement(id, true);
		Headless.click("youkemoshi");
	}

	@Test
	@Order(1)
	void upgradeTeachPointsAtTheUpgradeButtonAndOpensIt() throws Exception {
		// The dialog is there as soon as the menu is up, with no frame rendered.
		TeachDialog teach = Headless.actor(Layer.top.getGroup(), TeachDialog.class);
		assertNotNull(teach);
		// Two taps on the dialog, each after a pause, come before its "28" button is tapped. That
		// tap opens the upgrade screen and sets achievement 8.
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
		// Back on the menu, the dialog's "26" button opens the event screen and sets achievement
		// 19.
		Headless.enter(new MainMenuScreen((byte) 0));
		TeachDialog teach = MenuTest.teach();
		Headless.click(Headless.find(teach, "26"));
		assertTrue(Headless.screen() instanceof EventSelectScreen);
		assertTrue(GameState.hasAchievement(19));
	}

	@Test
	@Order(3)
	void noticeShowsOnTheMenuUntilClosed() throws Exception {
		// "18" leaves the event screen. With achievement 19 now set, the menu it returns to shows
		// the notice.
		Headless.click("18");
		assertTrue(Headless.screen() instanceof MainMenuScreen);
		NoticePanel notice = Headless.actor(NoticePanel.class);
		assertNotNull(notice);
		Headless.click(Headless.find(notice, "02"));
		// Closing removes the notice, and a newly entered menu shows none.
		assertNull(notice.getParent());
		Headless.enter(new MainMenuScreen());
		assertNull(Headless.actor(NoticePanel.class));
	}
}
