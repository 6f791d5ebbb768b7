/*
 * Draws one ProgressBar onto a Mockito Batch and captures every region passed to draw(region, x,
 * y) to check their widths. The headless backend must exist before the Texture is built.
 */
package com.sg.gardavio.game.scene.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sg.gardavio.Headless;

/** The boss's bar, drawn with a mocked batch. */
class ProgressBarTest {
	@Test
	void valuesPastAHundredDrawAFullBarAndNoMore() {
		Headless.backend();
		Texture texture = new Texture(new Pixmap(64, 16, Pixmap.Format.RGBA8888));
		Batch batch = mock(Batch.class);
		ProgressBar bar = new ProgressBar();
		bar.setRegions(new AtlasRegion(texture, 0, 0, 64, 16), new AtlasRegion(texture, 0, 0, 40, 8), new AtlasRegion(texture, 0, 8, 30, 8));
		bar.setPosition(100, 100);
		bar.setCapValue(150);
		// Both values pass 100 (150 and 101), yet the drawn regions must stay at their full widths
		// of 30 and 40.
		bar.setFillValue(101);
		bar.draw(batch, 1);
		// background, cap and fill, each at no more than its full width
		ArgumentCaptor<TextureRegion> drawn = ArgumentCaptor.forClass(TextureRegion.class);
		// Only this three-argument draw overload is captured. Exactly three calls are expected, in
		// order: the background, the 30-wide region, then the 40-wide one.
		verify(batch, atLeastOnce()).draw(drawn.capture(), anyFloat(), anyFloat());
		assertEquals(3, drawn.getAllValues().size());
		assertEquals(64, drawn.getAllValues().get(0).getRegionWidth());
		assertEquals(30, drawn.getAllValues().get(1).getRegionWidth());
		assertEquals(40, drawn.getAllValues().get(2).getRegionWidth());
	}
}
