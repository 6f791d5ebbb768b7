/*
 * Enters role select, runs one second, and expects the backdrop's offset to have moved 100 units,
 * wrapped modulo tileHeight, within 1 unit.
 */
package com.sg.gardavio.game.scene.widget;

import static com.sg.gardavio.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.Headless;
import com.sg.gardavio.evaluation.RoleSelectScreen;

/** The role select screen's scrolling backdrop. */
class ScrollingImageTest {
	@Test
	void backdropScrollsAHundredUnitsASecond() {
		Headless.toMenu();
		enter(new RoleSelectScreen());
		ScrollingImage strip = actor(ScrollingImage.class);
		float start = strip.offset;
		run(1);
		// For example, a start of 250 with a tileHeight of 300 gives 50.
		assertEquals((start + 100) % strip.tileHeight, strip.offset, 1);
	}
}
