/*
 * Walks the main menu of a first start test by test in a fixed order. Each test usually re-enters
 * the menu, clicks a button or popup entry, and checks the screen, tip, panel or mock it reaches.
 * firstStart replaces Gdx.audio with a mock that hands out one Music or Sound mock per file name,
 * and spies Gdx.input so text prompts answer with typed. Both are installed before toMenu, so the
 * game loads through them. Tests that change shared state such as the act level, the platform or
 * variantMode put it back for the tests after them.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.evaluation.AchievementScreen;
import com.sg.gardavio.evaluation.EventSelectScreen;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.RoleSelectScreen;
import com.sg.gardavio.evaluation.UpgradeScreen;
import com.sg.gardavio.game.scene.widget.NoticePanel;
import com.sg.gardavio.intro.ShopPanel;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.TipBanner;

/** The main menu of a first start: its tutorial, buttons, popup entries and panels, clicked in turn. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest {
	/**
	 * One Music mock per loaded file name, so a test can fetch the mock the game plays, such as
	 * bgm.ogg, and verify its calls.
	 */
	static final Map<String, Music> music = new HashMap<>();
	static final Map<String, Sound> sounds = new HashMap<>();
	/**
	 * What the faked text input answers. It is set before the click that asks for input and kept
	 * until changed.
	 */
	static String typed;

	@BeforeAll
	static void firstStart() {
		// The backend must be up first so Gdx.input exists to spy on. toMenu's own backend() call
		// then returns at once and leaves these replacements in place.
		Headless.backend();
		Audio audio = mock(Audio.class);
		// computeIfAbsent returns the same mock when a file is loaded again.
		when(audio.newMusic(any())).thenAnswer(i -> music.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), n -> mock(Music.class)));
		when(audio.newSound(any())).thenAnswer(i -> sounds.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), n -> mock(Sound.class)));
		Gdx.audio = audio;
		// the platform's text input answers what the test typed
		Input input = spy(Gdx.input);
		// The spy leaves other input calls to the real object. The listener gets typed
		// synchronously inside getTextInput, during the tap.
		doAnswer(i -> {
			((Input.TextInputListener) i.getArgument(0)).input(typed);
			return null;
		}).when(input).getTextInput(any(), anyString(), anyString(), anyString());
		Gdx.input = input;
		Headless.toMenu();
		// the tutorials of the screens the menu opens belong to their own issues
		for (int id : new int[] { 0, 2, 10, 15 })
			GameState.setAchievement(id, true);
	}

	@Test
	@Order(1)
	void storyTeachPointsAtTheStoryButtonAndOpensRoleSelect() throws Exception {
		// Waits up to 2 s for the dialog, then 2 more seconds before tapping it.
		assertTrue(Headless.runUntil(() -> teach() != null, 2));
		Headless.run(2);
		// the shade under the tutorial stays half dark
		Group ui = Layer.ui.getGroup();
		// The shade is the child just below the dialog in the UI group's order; its alpha must be
		// 0.5 within 0.01.
		assertEquals(0.5f, ui.getChildren().get(ui.getChildren().indexOf(teach(), true) - 1).getColor().a, 0.01f);
		Headless.click(teach());
		Headless.run(1);
		Headless.click(Headless.find(teach(), "03"));
		assertTrue(Headless.screen() instanceof RoleSelectScreen);
		assertTrue(GameState.hasAchievement(14));
	}

	@Test
	@Order(2)
	void storyButtonEntersRoleSelectInStoryMode() throws Exception {
		Headless.enter(new MainMenuScreen());
		// This is the battle GameState, a different class from data.GameState. Mode 1 is set
		// first, so reading 0 afterwards shows that the story button reset it.
		com.sg.gardavio.battle.hud.GameState.setGameMode((byte) 1);
		Headless.click("03");
		assertTrue(Headless.screen() instanceof RoleSelectScreen);
		assertEquals(0, com.sg.gardavio.battle.hud.GameState.getGameMode());
	}

	@Test
	@Order(3)
	void lockedAndGatedButtonsShowTheirTipsUntilTheirLevelOpensThem() throws Exception {
		Headless.enter(new MainMenuScreen());
		// At level 1 both are closed: "28" shows the rank-2 tip, "19" the locked tip, and the menu
		// stays current.
		Headless.click("28");
		assertEquals(GameText.rank2.getText(), tip());
		Headless.click("19");
		assertEquals(GameText.locked.getText(), tip());
		assertTrue(Headless.screen() instanceof MainMenuScreen);
		// level 2 opens the upgrade but not the challenge, level 3 the challenge
		GameState.setLevelInAct(2);
		Headless.enter(new MainMenuScreen());
		Headless.click("26");
		assertEquals(GameText.rank3.getText(), tip());
		Headless.click("28");
		assertTrue(Headless.screen() instanceof UpgradeScreen);
		GameState.setLevelInAct(3);
		Headless.enter(new MainMenuScreen());
		Headless.click("26");
		assertTrue(Headless.screen() instanceof EventSelectScreen);
		// Level 1 is put back for the later tests.
		GameState.setLevelInAct(1);
	}

	@Test
	@Order(4)
	void achievementButtonOpensTheScreenAndItsMarkerShowsAnUnclaimedOne() throws Exception {
		Headless.enter(new MainMenuScreen());
		// 0.1 s is 6 frames. The "point0" marker is absent before unlock(1) and present after it.
		Headless.run(0.1f);
		assertNull(Headless.find("point0"));
		Achievement.unlock(1);
		Headless.run(0.1f);
		assertNotNull(Headless.find("point0"));
		Headless.click("24");
		assertTrue(Headless.screen() instanceof AchievementScreen);
	}

	@Test
	@Order(6)
	void vipButtonOpensOffer17() throws Exception {
		Headless.enter(new MainMenuScreen());
		Headless.click("27");
		assertOffer(17);
	}

	@Test
	@Order(7)
	void newbiePackOpensOffer7AndHidesOncePaid() throws Exception {
		Headless.enter(new MainMenuScreen());
		Headless.click("29");
		assertEquals(7, ShopConfig.selectedIndex);
		// The offer dialog is the parent of its X button. Its buy button is "01" or "huoqu",
		// whichever is shown.
		Group offer = Headless.find("X").getParent();
		// tap renders no frame, so ShopConfig.enableMode() runs before any frame follows the tap;
		// 0.5 s then runs 30 frames.
		Headless.tap(Headless.find(offer, "01") != null ? Headless.find(offer, "01") : Headless.find(offer, "huoqu"));
		ShopConfig.enableMode();
		Headless.run(0.5f);
		assertTrue(ShopConfig.isPurchased(7));
		// The pack button is gone at once and stays gone in a newly built menu.
		assertNull(Headless.find("29"));
		Headless.enter(new MainMenuScreen());
		assertNull(Headless.find("29"));
	}

	@Test
	@Order(8)
	void shopOpensItsFiveChestsAndBackClosesIt() throws Exception {
		Headless.enter(new MainMenuScreen());
		Headless.click("04");
		ShopPanel shop = Headless.actor(ShopPanel.class);
		assertNotNull(shop);
		int[] offers = { 6, 5, 4, 1, 2 };
		for (int i = 0; i < 5; i++) {
			int n = 0;
			// The chests are the "05" images among the children of the shop's last child. n counts
			// them in child order and the i-th is clicked, so i = 2 taps the third and expects
			// offer 4.
			for (Actor a : ((Group) shop.getChildren().peek()).getChildren())
				if ("05".equals(Headless.region(a)) && n++ == i) {
					Headless.click(a);
				}
			assertOffer(offers[i]);
		}
		Headless.click("18");
		assertNull(shop.getParent());
		assertTrue(Headless.screen() instanceof MainMenuScreen);
	}

	@Test
	@Order(9)
	void awardPanelShowsThePhoneNumberTyped() throws Exception {
		Headless.enter(new MainMenuScreen());
		Headless.click("33");
		// The label shares a parent with the "06" button and is fetched before the click so its
		// text can be checked afterwards.
		Label label = Headless.actor(Headless.find("06").getParent(), Label.class);
		typed = "13800000000";
		Headless.click("06");
		Headless.run(0.1f);
		assertEquals("13800000000", label.getText().toString());
		// "03" in the same panel closes it, after which no "06" is visible.
		Headless.click(Headless.find(Headless.find("06").getParent(), "03"));
		assertNull(Headless.find("06"));
	}

	@Test
	@Order(10)
	void popupOpensTheNoticeAndTheAchievements() throws Exception {
		Headless.enter(new MainMenuScreen());
		popup();
		// No new popup() call comes before "10", so the popup's entries must still be there after
		// the notice closes.
		Headless.click("09");
		NoticePanel notice = Headless.actor(NoticePanel.class);
		assertNotNull(notice);
		Headless.click(Headless.find(notice, "02"));
		assertNull(notice.getParent());
		Headless.click("10");
		assertTrue(Headless.screen() instanceof AchievementScreen);
	}

	@Test
	@Order(11)
	void activationCodeRefusesEmptyAndWrongCodes() throws Exception {
		Headless.enter(new MainMenuScreen());
		int score = GameState.getScore();
		popup();
		// The 16-character code and "abc" get the same refusal tip, and the empty input gets a
		// different one. The score stays unchanged throughout.
		typed = "0123456789ABCDEF";
		Headless.click("11");
		assertEquals("激活码不正确！", tip());
		typed = "";
		Headless.click("11");
		assertEquals("请输入激活码！", tip());
		typed = "abc";
		Headless.click("11");
		assertEquals("激活码不正确！", tip());
		assertEquals(score, GameState.getScore());
	}

	@Test
	@Order(12)
	void soundEntryMutesMusicAndEffectsTogether() throws Exception {
		Headless.enter(new MainMenuScreen());
		popup();
		Music bgm = music.get("bgm.ogg");
		// Earlier calls are cleared so verify sees only those made by the toggle.
		clearInvocations(bgm);
		Headless.click("12");
		verify(bgm).stop();
		assertNotNull(Headless.find("14"));
		Headless.run(0.5f);
		// After 0.5 s the sound mocks are cleared, so opening and closing the shop while muted
		// must play no sound at all.
		sounds.values().forEach(s -> clearInvocations(s));
		Headless.click("04");
		Headless.click("18");
		for (Sound s : sounds.values())
			verify(s, never()).play(anyFloat());
		clearInvocations(bgm);
		// "14" restarts the music and brings back "12", after which the shop button plays sure.ogg
		// again.
		Headless.click("14");
		verify(bgm).play();
		assertNotNull(Headless.find("12"));
		Headless.run(0.5f);
		Headless.click("04");
		verify(sounds.get("sure.ogg")).play(anyFloat());
	}

	@Test
	@Order(13)
	void helpAndAboutEntriesShowTheHelpPanel() throws Exception {
		Headless.enter(new MainMenuScreen());
		popup();
		Headless.click("13");
		Headless.run(0.3f);
		// The help panel is the parent of its "02" image. After 0.3 s its scale is 1, and "01"
		// brings it back to 0.
		Group help = Headless.find("02").getParent();
		assertEquals(1, help.getScaleX());
		assertTrue(labels(help).contains(GameText.help.getText()));
		assertTrue(labels(help).contains(GameText.about.getText()));
		Headless.click(Headless.find(help, "01"));
		Headless.run(0.3f);
		assertEquals(0, help.getScaleX());
		popup();
		// Here, outside variantMode, "30" opens the same help panel.
		Headless.click("30");
		Headless.run(0.3f);
		assertEquals(1, help.getScaleX());
	}

	@Test
	@Order(14)
	void platformEntriesCallThePlatform() throws Exception {
		GameApplication.Platform platform = GameApplication.platform;
		// The platform is swapped for a mock and vipEnabled turned on before the menu is built;
		// both are set back at the end.
		GameApplication.platform = mock(GameApplication.Platform.class);
		ShopConfig.vipEnabled = true;
		Headless.enter(new MainMenuScreen());
		popup();
		Headless.click("20");
		verify(GameApplication.platform).primaryAction();
		Headless.click("34");
		verify(GameApplication.platform).secondaryAction();
		ShopConfig.vipEnabled = false;
		GameApplication.platform = platform;
	}

	@Test
	@Order(15)
	void levelEntryOfTheVariantBuildKeepsTheLevelWhenTheTextIsNoNumber() throws Exception {
		// The finally block resets variantMode even when an assertion fails.
		GameApplication.variantMode = true;
		try {
			Headless.enter(new MainMenuScreen());
			int level = GameState.getPlayerLevel();
			popup();
			typed = "abc";
			Headless.click("30");
			// "abc" is not a number, so the player level must stay as it was and the menu must
			// stay current.
			assertEquals(level, GameState.getPlayerLevel());
			assertTrue(Headless.screen() instanceof MainMenuScreen);
		} finally {
			GameApplication.variantMode = false;
		}
	}

	/** Opens the "07" popup. */
	static void popup() {
		// Waits 0.3 s, 18 frames, for the popup to open before its entries are looked for.
		Headless.click("07");
		Headless.run(0.3f);
	}

	/** Checks that the offer dialog opened, then closes it. */
	static void assertOffer(int index) {
		// selectedIndex tells which offer opened. After the X tap and 6 frames, no X image may
		// remain visible.
		assertEquals(index, ShopConfig.selectedIndex);
		Headless.click("X");
		Headless.run(0.1f);
		assertNull(Headless.find("X"));
	}

	static TeachDialog teach() {
		// Looks in the top layer first, then in the UI layer.
		TeachDialog t = Headless.actor(Layer.top.getGroup(), TeachDialog.class);
		return t != null ? t : Headless.actor(Layer.ui.getGroup(), TeachDialog.class);
	}

	static String tip() {
		TipBanner banner = Headless.actor(Layer.top.getGroup(), TipBanner.class);
		// The text of the first Label in the top layer's TipBanner, or null when there is no
		// banner.
		return banner == null ? null : Headless.actor(banner, Label.class).getText().toString();
	}

	static String labels(Group g) {
		// Reads only direct children, each text followed by a newline, so callers can test with
		// contains.
		StringBuilder sb = new StringBuilder();
		for (Actor a : g.getChildren())
			if (a instanceof Label)
				sb.append(((Label) a).getText()).append('\n');
		return sb.toString();
	}
}
