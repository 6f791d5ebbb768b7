/*
 * Draws a string as a row of glyph cells cut from one texture strip, one cell per character of
 * glyphChars. The constructor slices the strip into regions, setText sizes the actor from the
 * character count, and draw moves the origin by the anchor mode before laying the cells out from
 * left to right.
 */
package com.sg.gardavio.display;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A number or short text drawn from a strip of equal-width glyph cells "0123456789" followed by
 * the extra glyphs. The position is the anchor point of the text; mode is the anchor code of
 * PopButton.setAnchoredPosition (0 bottom-left, 1 bottom-right, 2 centre, 3 top-left, 4
 * top-right, 5 left-middle, 6 right-middle, 7 top-centre, 8 bottom-centre).
 */
public class CounterLabel extends Actor {
	/**
	 * glyphs[i] draws glyphChars.charAt(i); every cell uses the width and height of glyphs[0].
	 */
	private final TextureRegion[] glyphs;
	private final String glyphChars;
	private final int spacing;
	private final int mode;
	private String text;

	public CounterLabel(TextureRegion strip) {
		this(strip, "0", "", 0, 0);
	}

	public CounterLabel(TextureRegion strip, int value, int spacing, byte mode) {
		this(strip, Integer.toString(value), "", spacing, mode);
	}

	/**
	 * A mode outside 0 to 8 falls through to the default case and draws from the bottom-left, like
	 * 0.
	 */
	public CounterLabel(TextureRegion strip, String text, String extraGlyphs, int spacing, int mode) {
		this.glyphChars = "0123456789" + extraGlyphs;
		this.spacing = spacing;
		this.mode = mode;
		// Cut by u, so a region flipped for the y-down stage keeps its flip.
		float cellU = (strip.getU2() - strip.getU()) / glyphChars.length();
		// Each cell is a copy of the strip with a narrower u range: with no extra glyphs and u
		// running from 0 to 0.5, cellU is 0.05 and cell 3 spans 0.15 to 0.2.
		glyphs = new TextureRegion[glyphChars.length()];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new TextureRegion(strip);
			glyphs[i].setU(strip.getU() + i * cellU);
			glyphs[i].setU2(strip.getU() + (i + 1) * cellU);
		}
		// Must come after the slicing, because setText reads glyphs[0] for the size.
		setText(text);
	}

	public void setValue(int value) {
		setText(Integer.toString(value));
	}

	/** Characters missing from the strip are skipped. */
	public void setText(String text) {
		this.text = text;
		int count = text.length();
		// Width is the cells plus the gaps between them: "123" with 20-pixel cells and spacing 2
		// gives 3*20 + 2*2 = 64, and an empty text gives 0. A null text throws at length().
		setSize(count * glyphs[0].getRegionWidth() + Math.max(count - 1, 0) * spacing, glyphs[0].getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The anchor uses the scaled extent: mode 2 at (100, 50) with size 64x30 and scale 1 draws
		// from (68, 35).
		float width = getWidth() * getScaleX();
		float height = getHeight() * getScaleY();
		float x = getX();
		float y = getY();
		switch (mode) {
		case 1:
			x -= width;
			break;
		case 2:
			x -= width / 2;
			y -= height / 2;
			break;
		case 3:
			y -= height;
			break;
		case 4:
			x -= width;
			y -= height;
			break;
		case 5:
			y -= height / 2;
			break;
		case 6:
			x -= width;
			y -= height / 2;
			break;
		case 7:
			x -= width / 2;
			y -= height;
			break;
		case 8:
			x -= width / 2;
			break;
		default:
			break;
		}
		float cellWidth = glyphs[0].getRegionWidth() * getScaleX();
		// Position comes from the index i, so a character missing from the strip still takes up
		// one step and leaves a gap.
		float step = (glyphs[0].getRegionWidth() + spacing) * getScaleX();
		float r = batch.getColor().r, g = batch.getColor().g, b = batch.getColor().b, a = batch.getColor().a;
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		for (int i = 0; i < text.length(); i++) {
			int index = glyphChars.indexOf(text.charAt(i));
			if (index >= 0) {
				batch.draw(glyphs[index], x + i * step, y, cellWidth, height);
			}
		}
		batch.setColor(r, g, b, a);
	}
}
