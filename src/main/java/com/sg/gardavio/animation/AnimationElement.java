/*
 * Plain data for one element of an animation frame. region caches the atlas lookup so each element
 * is looked up only once. When GameActor draws the element, transMode 1, 2 and 3 mirror it
 * horizontally, vertically or both.
 */
package com.sg.gardavio.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One drawn element of an animation frame: the region resName of atlas packName + ".pack",
 * placed by x, y, width, height, origin, scale and rotation, tinted by argb.
 */
public final class AnimationElement {
	public String packName;
	public String resName;
	public int resType;
	public String name;
	public int curFrame;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX, scaleY;
	public float rotation;
	public byte transMode;
	public int argb;
	public String[] scripts;
	/**
	 * The atlas region, looked up by GameActor on first draw.
	 */
	TextureRegion region;
}
