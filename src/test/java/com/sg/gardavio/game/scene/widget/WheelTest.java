/*
 * Ordered tests share one lucky wheel on the challenge map prepared in @BeforeAll. The first test
 * follows the wheel's guide through one spin and stores the panel in the static wheel field the
 * later tests use. The second pays a spin with red packets, read through getHealth, and checks the
 * ball count and the save. The third spends the free spin, then a gold spin, then finds the gold
 * offer opened instead.
 */
package com.sg.gardavio.game.scene.widget;

import static com.sg.gardavio.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.intro.TeachDialog;

/** The lucky wheel on the challenge map: its first-time guide, and what a spin costs and gives. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WheelTest {
	/**
	 * Null until the first test runs, so the other tests cannot run alone.
	 */
	static LuckyWheelPanel wheel;

	@BeforeAll
	static void toChallengeMap() {
		Headless.toChallengeMap(15, 17);
		run(2);
	}

	@Test
	@Order(1)
	void firstVisitGuidesThroughOneSpin() {
		// tutorial 16 points at the wheel's title; the wheel opens with its own guide board
		click(find(actor(TeachDialog.class), "zjdh"));
		wheel = actor(LuckyWheelPanel.class);
		assertTrue(GameState.hasAchievement(16));
		TeachDialog board = wheel.rewardBoard;
		click(find(board, "23"));
		click(find(board, "05"));
		assertEquals(0, GameState.getHealth());
		// canSpin is false while the wheel turns, so waiting for it marks the end of the spin.
		assertTrue(runUntil(() -> wheel.canSpin, 10));
		run(2);
		click(board);
		assertTrue(GameState.hasAchievement(18));
		assertFalse(board.hasParent());
		// the wheel stays dimmed and usable
		assertTrue(wheel.backdrop.hasParent());
		assertEquals(Touchable.enabled, wheel.getTouchable());
	}

	@Test
	@Order(2)
	void spinWithRedPacketsSpendsTenAndAddsTheResultToTheSavedBalls() {
		GameState.setHealth(30);
		run(FRAME);
		int balls = GameState.getComboCapped();
		click(find(wheel, "05"));
		assertEquals(20, GameState.getHealth());
		int result = wheel.ballChange;
		assertTrue(runUntil(() -> wheel.canSpin, 10));
		// Balls never drop below 0: 2 balls and a result of -3 expect 0.
		assertEquals(Math.max(0, balls + result), GameState.getComboCapped());
		// State is changed after the spin, so the load can only pass if the spin itself saved slot
		// 0.
		GameState.addLifeBonus((byte) 3);
		GameState.setHealth(0);
		SaveManager.loadSlot(0);
		assertEquals(Math.max(0, balls + result), GameState.getComboCapped());
		assertEquals(20, GameState.getHealth());
	}

	@Test
	@Order(3)
	void withoutPacketsTheFirstSpinIsFreeThenGoldThenTheOffer() {
		GameState.setHealth(0);
		// no balls, so no loss can bring up the five-ball offer in between
		GameState.addLifeBonus((byte) -7);
		GameState.subtractScore(GameState.getScore() - 6000);
		run(FRAME);
		click(find(wheel, "07"));
		assertFalse(wheel.canSpin);
		assertEquals(6000, GameState.getScore());
		assertTrue(runUntil(() -> wheel.canSpin, 10));

		// The gold spin costs 5000, taking the gold from 6000 down to 1000.
		click(find(wheel, "06"));
		assertFalse(wheel.canSpin);
		assertEquals(1000, GameState.getScore());
		assertTrue(runUntil(() -> wheel.canSpin, 10));

		int spins = GameState.getReputation();
		// With 1000 gold the spin is refused: canSpin stays true and the count read through
		// getReputation is unchanged.
		click(find(wheel, "06"));
		assertTrue(wheel.canSpin);
		assertEquals(spins, GameState.getReputation());
		assertEquals(1000, GameState.getScore());
		// the gold offer (5, or 4 in the special layout) is open
		assertEquals(SupplyDialog.isSpecialMode() ? 4 : 5, ShopConfig.selectedIndex);
		assertNotNull(find("X"));
	}
}
