/*
 * Goes to the menu once. Each test then puts one tutorial piece on the top layer, advances time,
 * checks it and removes it, so no test leaves actors behind for another.
 */
package com.sg.gardavio.intro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;

/** Pieces the tutorials are built of: the shield teaching page, the highlight of a step, and the typing of a line. */
class TutorialTest {

	@BeforeAll
	static void menu() {
		Headless.toMenu();
	}

	@Test
	void shieldTeachingPageIsBuiltOnceAndGivesOneShield() throws Exception {
		int ammo = GameState.getAmmo();
		PlayGroup page = new PlayGroup(4);
		StageManager.addActorToGroup(Layer.top, page);
		Headless.run(3);
		// Exactly one image named 09 after three seconds shows the page is not rebuilt on later
		// frames.
		assertEquals(1, Headless.images(page, "09").size());
		assertEquals(ammo + 1, GameState.getAmmo());
		page.remove();
	}

	@Test
	void tapOnAHighlightedButtonRunsOnlyTheStepNotTheButtonsOwnHandlers() throws Exception {
		// runs counts the two button listeners and the step's onFinish; only the last is expected
		// to fire.
		int[] runs = new int[3];
		TeachDialog dialog = new TeachDialog();
		dialog.open(22, 4);
		StageManager.addActorToGroup(Layer.top, dialog);
		PopButton button = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("19"));
		button.setPosition(240, 400);
		button.setClickListener(() -> runs[0]++);
		button.setClickListener(() -> runs[1]++);
		dialog.highlightActor(button, false, new TeachCallback() {
			public void onFinish() {
				runs[2]++;
			}

			public void onBegin() {
			}
		});
		Headless.run(0.1f);
		Headless.click(button);
		Headless.run(0.5f);
		assertArrayEquals(new int[] { 0, 0, 1 }, runs);
		// The shade is removed apart from the dialog, so nothing stays on the top layer.
		dialog.shade.remove();
		dialog.remove();
	}

	@Test
	void lineLongerThanTheFramesOfASecondIsTypedInPaceAndEndsWhole() throws Exception {
		// 80 characters twice, 160 in all. At 0.5 seconds about half the line is expected, within
		// 3 characters, so the whole line is due at one second.
		String line = "The boss is coming, keep your shield up and save the bomb for its second phase. ".repeat(2);
		Label label = UiHelper.createLabel("", Color.WHITE);
		StageManager.addActorToGroup(Layer.top, label);
		label.addAction(UiHelper.typewriterWithMarkup(line, label));
		Headless.run(0.5f);
		assertEquals(line.length() / 2, label.getText().length, 3);
		Headless.run(0.6f);
		assertEquals(line, label.getText().toString());
		label.remove();
	}
}
