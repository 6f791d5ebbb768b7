/*
 * Drives a three-page PagePane through taps, drags and frames of stage.act. It checks
 * curPageIndex, which page button is checked, and which page hit finds at the pane's centre. Each
 * test builds a fresh stage with a mocked batch, so no state carries over even though the fields
 * are reused.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sg.gardavio.Headless;

/** PagePane (default style) with three pages on a stage with a mocked batch, driven through the stage's input. */
public class PagePaneTest {
	private Stage stage;
	private PagePane pane;
	private Actor[] pages = new Actor[3];
	private Button[] dots = new Button[3];

	@BeforeAll
	static void backend() {
		Headless.backend();
	}

	/**
	 * Each page is the pane's full 300x200, so half a page is 150 pixels of drag.
	 */
	private void build() {
		stage = new Stage(new ScreenViewport(), mock(Batch.class));
		pane = new PagePane();
		pane.setBounds(0, 0, 300, 200);
		stage.addActor(pane);
		for (int i = 0; i < 3; i++) {
			pages[i] = new Actor();
			pages[i].setSize(300, 200);
			dots[i] = pane.getDefaultButton();
			pane.addPage(dots[i], pages[i]);
		}
	}

	/**
	 * stage.touchDown and the related calls take y-down screen coordinates, so each point is
	 * mapped from the actor through stage space.
	 */
	private Vector2 screen(Actor actor, float x, float y) {
		return stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	/** Drags across the pane from its centre by dx. */
	private void drag(float dx) {
		// A single touchDragged between down and up, all on pointer 0 with button 0.
		Vector2 from = screen(pane, 150, 100), to = screen(pane, 150 + dx, 100);
		stage.touchDown((int) from.x, (int) from.y, 0, 0);
		stage.touchDragged((int) to.x, (int) to.y, 0);
		stage.touchUp((int) to.x, (int) to.y, 0, 0);
	}

	/**
	 * Sixty steps of 1/60 per second, so run(1) is 60 frames; that is enough for the page to
	 * settle in these tests.
	 */
	private void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			stage.act(1 / 60f);
	}

	/**
	 * The forward arrow is found as the ImageButton to the right of the centre; if there is none,
	 * the test fails.
	 */
	private ImageButton nextArrow() {
		for (Actor a : pane.getChildren())
			if (a instanceof ImageButton && a.getX() > 150)
				return (ImageButton) a;
		throw new AssertionError("no next arrow");
	}

	@Test
	void nextArrowTurnsThePageAndPageButtonsFollow() {
		build();
		assertTrue(dots[0].isChecked());

		Headless.tap(stage, nextArrow());
		run(1);
		assertEquals(1, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
		assertFalse(dots[0].isChecked());
		// hit at the centre finds the page now shown, not the one that moved off.
		assertSame(pages[1], pane.hit(150, 100, true));

		Headless.tap(stage, dots[0]);
		run(1);
		assertEquals(0, pane.curPageIndex);
		assertTrue(dots[0].isChecked());
		assertSame(pages[0], pane.hit(150, 100, true));
	}

	@Test
	void dragPastHalfAPageTurnsItAShorterOneSpringsBack() {
		build();
		// 60 is a fifth of the 300-pixel page, short of half, so the pane springs back to page 0;
		// 200 is two thirds of a page and turns it.
		drag(-60);
		run(1);
		assertEquals(0, pane.curPageIndex);

		drag(-200);
		run(1);
		assertEquals(1, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
	}

	@Test
	void removingPagesKeepsTheShownOneOrShowsTheNewLast() {
		build();
		Headless.tap(stage, dots[2]);
		run(1);
		// Removing the shown last page makes page 1 both the new last page and the shown one.
		pane.removePage(2);
		assertEquals(1, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
		assertTrue(pane.getChildren().contains(pages[1], true));

		// Removing page 0 while page 1 shows shifts the index to 0 but keeps the same page and its
		// checked button.
		pane.removePage(0);
		assertEquals(0, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
		assertTrue(pane.getChildren().contains(pages[1], true));
	}

	@Test
	void pagesAddedBeforeTheSizeGetButtonsPlacedForIt() {
		stage = new Stage(new ScreenViewport(), mock(Batch.class));
		pane = new PagePane();
		stage.addActor(pane);
		for (int i = 0; i < 3; i++) {
			pages[i] = new Actor();
			dots[i] = pane.getDefaultButton();
			pane.addPage(dots[i], pages[i]);
		}
		// The size is set after the pages are added, so the page buttons must be placed again on
		// resize.
		pane.setBounds(0, 0, 300, 200);
		// the middle dot is centred under the pane
		assertEquals(150, dots[1].getX() + dots[1].getWidth() / 2, 1);
		Headless.tap(stage, nextArrow());
		run(1);
		assertEquals(1, pane.curPageIndex);
	}

	@Test
	void aStyleGivenOnlyItsPageButtonLookTurnsPages() {
		stage = new Stage(new ScreenViewport(), mock(Batch.class));
		// The style gets only a page-button look, copied from another pane's default button.
		pane = new PagePane(true, false, false, new PagePane.PagePaneStyle(new PagePane().getDefaultButton().getStyle()), false);
		pane.setBounds(0, 0, 300, 200);
		stage.addActor(pane);
		pane.addPages(new Actor(), new Actor());
		drag(-200);
		run(1);
		assertEquals(1, pane.curPageIndex);
	}
}
