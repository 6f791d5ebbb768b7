/*
 * Two labels made with different text, one of them empty, must hold the very same font object
 * (assertSame compares identity). A factory that built a font per label would fail.
 */
package com.sg.gardavio.audio;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.Color;
import com.sg.gardavio.Headless;

/** The plain text labels of the loading and upgrade screens. */
class LabelFactoryTest {

	@Test
	void labelsShareOneFont() {
		Headless.backend();
		assertSame(LabelFactory.create("", Color.WHITE).getStyle().font, LabelFactory.create("50%", Color.WHITE).getStyle().font);
	}
}
