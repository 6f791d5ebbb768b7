package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/** PagePane (default style) with three pages on a stage with a mocked batch, driven through the stage's input. */
public class PagePaneTest {
	private Stage stage;
	private PagePane pane;
	private Actor[] pages = new Actor[3];
	private Button[] dots = new Button[3];

	@BeforeAll
	static void backend() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		Gdx.graphics = graphics;
	}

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

	private Vector2 screen(Actor actor, float x, float y) {
		return stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	private void tap(Actor actor) {
		Vector2 p = screen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** Drags across the pane from its centre by dx. */
	private void drag(float dx) {
		Vector2 from = screen(pane, 150, 100), to = screen(pane, 150 + dx, 100);
		stage.touchDown((int) from.x, (int) from.y, 0, 0);
		stage.touchDragged((int) to.x, (int) to.y, 0);
		stage.touchUp((int) to.x, (int) to.y, 0, 0);
	}

	private void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			stage.act(1 / 60f);
	}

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

		tap(nextArrow());
		run(1);
		assertEquals(1, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
		assertFalse(dots[0].isChecked());
		assertSame(pages[1], pane.hit(150, 100, true));

		tap(dots[0]);
		run(1);
		assertEquals(0, pane.curPageIndex);
		assertTrue(dots[0].isChecked());
		assertSame(pages[0], pane.hit(150, 100, true));
	}

	@Test
	void dragPastHalfAPageTurnsItAShorterOneSpringsBack() {
		build();
		drag(-60);
		run(1);
		assertEquals(0, pane.curPageIndex);

		drag(-200);
		run(1);
		assertEquals(1, pane.curPageIndex);
		assertTrue(dots[1].isChecked());
	}
}
