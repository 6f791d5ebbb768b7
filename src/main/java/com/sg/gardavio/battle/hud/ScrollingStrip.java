/*
 * Draws a repeating, vertically scrolling strip of atlas regions. loadEntries fills the entries
 * from a JSON file's "data" array, then setAtlas and resolveRegions look up each entry's region;
 * all three must run before the first draw. act moves the offset by speed times delta, wrapped to
 * wrapLength. draw repeats the whole set every wrapLength pixels up to the screen height, skipping
 * copies that are off screen.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.gardavio.GameApplication;

/**
 * 滚动条
 * @ClassName: ScrollingStrip
 *
 */
public final class ScrollingStrip extends Actor {
	/**
	 * 区域集合
	 */
	RegionEntry[] regions;
	/**
	 * 图集
	 */
	TextureAtlas atlas;
	/**
	 * 滚动速度
	 */
	int speed = 200;
	/**
	 * 滚动偏移
	 */
	int scrollOffset;
	/**
	 * 滚动长度
	 */
	int wrapLength = 800;

	/**
	 * 从 JSON 文件的 "data" 数组读取区域集合
	 */
	static void loadEntries(ScrollingStrip strip, FileHandle handle) {
		// The file must contain a "data" array; each item needs id, x, y, transMode and rotation
		// integers and an "exDat" string.
		JsonValue data = new JsonReader().parse(handle).get("data");
		strip.regions = new RegionEntry[data.size];
		for (int i = 0; i < data.size; i++) {
			strip.regions[i] = new RegionEntry();
			JsonValue item = data.get(i);
			strip.regions[i].id = item.getInt("id");
			strip.regions[i].x = item.getInt("x");
			strip.regions[i].y = item.getInt("y");
			strip.regions[i].transMode = item.getInt("transMode");
			strip.regions[i].rotation = item.getInt("rotation");
			strip.regions[i].exData = item.getString("exDat");
		}
	}

	/**
	 * Call after loadEntries and setAtlas; region names are the decimal id, and a missing one is
	 * only logged and stays null, and draw skips it.
	 */
	public final void resolveRegions() {
		for (RegionEntry entry : this.regions) {
			entry.region = this.atlas.findRegion("" + entry.id);
			if (entry.region == null) {
				System.out.println("can't find region " + entry.id);
			}
		}
	}

	public final void setWrapLength(int wrapLength) {
		this.wrapLength = wrapLength;
	}

	public final void setAtlas(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	/**
	 * 行动
	 */
	@Override
	public final void act(float delta) {
		super.act(delta);
		// The result is wrapped and cut to an int each frame. For example, 790 + 200 * 0.1 gives
		// 810, which wraps to 10. With a delta of 0.016, 3.2 pixels of motion is cut to 3.
		this.scrollOffset = (int) ((this.scrollOffset + this.speed * delta) % this.wrapLength);
	}

	/**
	 * 绘画
	 */
	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		// Starting one wrap below zero fills the gap under the offset. For example, with offset
		// 100, wrap 800 and screen 800, the set is drawn at y -700 and at y 100.
		for (int y = this.scrollOffset - this.wrapLength; y < GameApplication.screenHeight; y += this.wrapLength) {
			for (int i = 0; i < this.regions.length; i++) {
				TextureAtlas.AtlasRegion region = this.regions[i].region;
				if (region == null) {
					continue;
				}
				int x = this.regions[i].x;
				int drawY = y + this.regions[i].y;
				int regionWidth = region.getRegionWidth();
				int regionHeight = region.getRegionHeight();
				int rotation = this.regions[i].rotation;
				// Bit 0 of transMode mirrors horizontally and bit 1 vertically, through a scale of
				// -1 about the region's center. Rotation is also about the center, in degrees.
				int flipX = (this.regions[i].transMode & 1) != 0 ? -1 : 1;
				int flipY = (this.regions[i].transMode & 2) != 0 ? -1 : 1;
				// Copies that lie fully below zero or above the screen height are skipped.
				if (drawY + regionHeight < 0 || drawY > GameApplication.screenHeight) {
					continue;
				}
				spriteBatch.draw(region, x, drawY, regionWidth / 2, regionHeight / 2, regionWidth, regionHeight, flipX, flipY, rotation);
			}
		}
		super.draw(spriteBatch, parentAlpha);
	}
}
