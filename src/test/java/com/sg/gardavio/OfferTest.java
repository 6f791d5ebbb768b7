/*
 * Drives SupplyDialog offers on a headless main menu and checks what each answer changes in the
 * static GameState and ShopConfig. The tests share that state and run in @Order: menu() brings up
 * the menu once, and later tests build on earlier ones, so reordering them changes what they see.
 * For example, the start gift claimed in order 2 decides what the gem opens in orders 4 and 5.
 * counters() packs every counter and purchase flag into one string, so two snapshots prove that an
 * action changed nothing. button() finds what to tap in the scene graph, and tip() reads what the
 * player was told.
 */
package com.sg.gardavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.intro.TipBanner;
import com.sg.gardavio.intro.UiHelper;

/** Offer dialogs on the main menu of a first start: opened, confirmed or closed, answered as shipped or paid. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OfferTest {

	@BeforeAll
	static void menu() {
		// Builds the menu once for every test in the class. The tests leave their effects in
		// static state, so nothing is reset between them.
		Headless.toMenu();
		// The menu's first tutorial is up by then; the dialogs open above it.
		Headless.run(2);
	}

	/** The topmost visible image of that region on the layer (the menu below holds the same names). */
	private static Image button(Layer layer, String region) {
		// The scan runs from the last child, which is drawn on top, down to the first. It stops at
		// the first group that holds the region, so a dialog opened later wins over the menu
		// beneath it that uses the same name.
		Image image = null;
		for (int i = layer.getGroup().getChildren().size - 1; i >= 0 && image == null; i--)
			if (layer.getGroup().getChildren().get(i) instanceof Group)
				image = Headless.find((Group) layer.getGroup().getChildren().get(i), region);
		// Failing here reports the missing region by name, where a null would only fail later at
		// the click.
		assertNotNull(image, "no " + region);
		return image;
	}

	private static String tip() {
		// Only TipBanner actors on the top layer are read. If several are up, the label of the
		// last one in child order wins, and the result is null when none is shown.
		String text = null;
		for (Actor a : Layer.top.getGroup().getChildren())
			if (a instanceof TipBanner)
				for (Actor b : ((Group) a).getChildren())
					if (b instanceof Label)
						text = ((Label) b).getText().toString();
		return text;
	}

	private static String counters() {
		// The values are score, coins, rage, ammo, weapon, combo cap and health, each followed by
		// a space. For example, five locked roles and nothing bought end the string in "LLLLL"
		// followed by 21 zeros.
		StringBuilder s = new StringBuilder().append(GameState.getScore()).append(' ').append(GameState.getCoins()).append(' ')
				.append(GameState.getRage()).append(' ').append(GameState.getAmmo()).append(' ').append(GameState.getCurrentWeapon())
				.append(' ').append(GameState.getComboCapped()).append(' ').append(GameState.getHealth()).append(' ');
		for (int i = 0; i < 5; i++)
			s.append(GameState.isRoleLocked(i) ? 'L' : 'u');
		// The 21 purchase flags cover offers 0 through 20, the same range the first test opens.
		for (int i = 0; i < 21; i++)
			s.append(ShopConfig.isPurchased(i) ? '1' : '0');
		return s.toString();
	}

	/** Opens the gem shown at a battle's end and taps it, which opens the start gift or offer 7. */
	private static void tapGem() {
		// The reward needs 1.5 s of frames to appear, and it must dim the scene before "26" on the
		// ui layer is clicked. The half second after the click lets whatever it opens appear.
		UiHelper.showSupplyReward(0);
		Headless.run(1.5f);
		assertTrue(SceneLayers.isDimmed());
		Headless.click(button(Layer.ui, "26"));
		Headless.run(0.5f);
	}

	@Test
	@Order(1)
	void everyOfferConfirmedAsShippedEndsInTheFailureTip() {
		String before = counters();
		for (int i = 0; i <= 20; i++) {
			// The child count is taken before each open. Opening must add exactly two children to
			// the ui layer, and answering must remove both again.
			int children = Layer.ui.getGroup().getChildren().size;
			SupplyDialog.open(i);
			Headless.run(0.2f);
			assertEquals(children + 2, Layer.ui.getGroup().getChildren().size, "offer " + i);
			// ShopConfig.enableMode() is never called in this test, so confirming with "01" ends
			// in the failure tip and grants nothing.
			Headless.click(button(Layer.ui, "01"));
			Headless.run(0.2f);
			assertEquals(children, Layer.ui.getGroup().getChildren().size, "offer " + i);
			assertEquals("购买失败！", tip(), "offer " + i);
			// The purchasing flag must be clear after every answer, before the next offer opens.
			assertFalse(ShopConfig.purchasing);
		}
		// All 21 failed answers together must leave every counter and flag unchanged.
		assertEquals(before, counters());
	}

	@Test
	@Order(2)
	void startGiftAndFreeReviveGrantWithoutPayment() {
		int score = GameState.getScore(), ammo = GameState.getAmmo();
		// The start gift has not been claimed yet, so the gem opens it, and its "39" button sits
		// on the top layer. Taking it grants 888 score and 1 ammo, sets achievement 26 and removes
		// the dim.
		tapGem();
		Headless.click(button(Layer.top, "39"));
		Headless.run(0.2f);
		assertEquals(score + 888, GameState.getScore());
		assertEquals(ammo + 1, GameState.getAmmo());
		assertEquals("获得金币X888,护盾X1", tip());
		assertTrue(GameState.hasAchievement(26));
		assertFalse(SceneLayers.isDimmed());

		String before = counters();
		// A one-element array lets the lambda count its calls. The free revive must run the
		// callback exactly once, charge nothing and remove its "mianfeifuhuo" image.
		int[] revived = { 0 };
		SupplyDialog.openFreePrompt(() -> revived[0]++);
		Headless.run(0.2f);
		Headless.click(button(Layer.ui, "mianfeifuhuo"));
		Headless.run(0.2f);
		assertEquals(1, revived[0]);
		assertEquals(before, counters());
		assertFalse(ShopConfig.purchasing);
		assertNull(Headless.find("mianfeifuhuo"));
	}

	@Test
	@Order(3)
	void aGemWithNoOfferBehindItUndims() {
		// With level 2 of the act and pendingCount 1 in battle.hud.GameState, which is a different
		// class from the imported data.GameState, the gem opens no offer. pendingCount is set back
		// to 0 right after the tap so later tests do not see it.
		GameState.setLevelInAct(2);
		com.sg.gardavio.battle.hud.GameState.pendingCount = 1;
		String before = counters();
		tapGem();
		com.sg.gardavio.battle.hud.GameState.pendingCount = 0;
		assertFalse(SceneLayers.isDimmed());
		// No "X" close button may exist, since no offer was opened.
		assertNull(Headless.find("X"));
		assertEquals(before, counters());
	}

	@Test
	@Order(4)
	void closingAnOfferRunsTheFailurePath() {
		String before = counters();
		// The start gift was claimed in order 2, so this gem opens offer 7.
		tapGem();
		// Offer 7; its callback, registered after it opened, undims on failure.
		Headless.click(button(Layer.ui, "X"));
		Headless.run(0.2f);
		assertEquals("购买失败！", tip());
		assertFalse(SceneLayers.isDimmed());
		assertEquals(before, counters());
	}

	@Test
	@Order(5)
	void anOfferAnsweredPaidGrantsItsItemsOnceAndSaves() {
		int score = GameState.getScore(), rage = GameState.getRage(), ammo = GameState.getAmmo();
		tapGem();
		// Removes sg_game_conan_0 so the reload at the end cannot pass on data saved before this
		// purchase.
		new File("sg_game_conan_0").delete();
		// The mode is enabled after the tap but before any frame runs. The run(1) that follows
		// then answers the purchase as paid, and offer 17 below uses the same order.
		Headless.tap(button(Layer.ui, "01"));
		ShopConfig.enableMode();
		Headless.run(1);
		assertEquals("获得新手礼包,金币X2888，必杀X1，护盾X1", tip());
		assertFalse(SceneLayers.isDimmed());
		assertTrue(ShopConfig.isPurchased(7));
		assertEquals(rage + 1, GameState.getRage());
		assertEquals(ammo + 1, GameState.getAmmo());
		// Bought gold is the gold every spend uses.
		assertEquals(score + 2888, GameState.getScore());
		// checkScoreAndWarn returns false for an amount equal to the whole new score. For example,
		// 1000 before the purchase gives 3888.
		assertFalse(GameState.checkScoreAndWarn(score + 2888));

		// Rage is set to -1 only in memory. Reading back rage + 1 from slot 0 proves that the
		// purchase was saved.
		GameState.setRage(-1);
		SaveManager.loadSlot(0);
		assertEquals(rage + 1, GameState.getRage());
	}

	@Test
	@Order(6)
	void vipOwnedGivesTheDailyRewardOnceADay() {
		SupplyDialog.open(17);
		Headless.run(0.2f);
		// Buying offer 17 as paid comes first, so the later opens show its claim buttons.
		Headless.tap(button(Layer.ui, "01"));
		ShopConfig.enableMode();
		Headless.run(0.5f);
		assertTrue(ShopConfig.isPurchased(17));

		int score = GameState.getScore(), health = GameState.getHealth();
		SupplyDialog.open(17);
		Headless.run(0.2f);
		// "v4" grants 888 score and 10 health once.
		Headless.click(button(Layer.ui, "v4"));
		assertEquals(score + 888, GameState.getScore());
		assertEquals(health + 10, GameState.getHealth());
		assertEquals("获得金币X888，红包X10", tip());

		SupplyDialog.open(17);
		Headless.run(0.2f);
		// After the claim the offer shows "v5". Tapping it grants nothing and sets no new tip, so
		// the tip still reads as it did after the first claim.
		Headless.click(button(Layer.ui, "v5"));
		assertEquals(score + 888, GameState.getScore());
		assertEquals("获得金币X888，红包X10", tip());

		// The next day's login claim re-arms it.
		DailyState.recordToday();
		SupplyDialog.open(17);
		Headless.run(0.2f);
		Headless.click(button(Layer.ui, "v4"));
		assertEquals(score + 2 * 888, GameState.getScore());
	}
}
