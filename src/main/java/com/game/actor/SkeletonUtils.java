package com.game.actor;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.ad;
import com.a.a.af;
import com.a.a.t;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;

/**
 * Static helpers for skeleton actors. One renderer is shared by every actor.
 */
public final class SkeletonUtils
{
	private static String currentAtlas;
	
	public static af renderer;
	static
	{
		renderer = new af();
		renderer.a();
	}
	
	/** Creates the animation state data {@link t} for the given skeleton data. */
	public static t createAnimationStateData(ac skeletonData)
	{
		t asd = new t(skeletonData);
		return asd;
	}
	
	/**
	 * Linear, case-sensitive search over the constant names. Returns null instead of throwing when
	 * no constant matches.
	 */
	public static AnimState findState(String enumStr)
	{
		AnimState[] states = AnimState.values();
		for (int i = 0; i < states.length; i++)
		{
			if (states[i].toString().equals(enumStr))
			{
				return states[i];
			}
		}
		return null;
	}
	
	/** Draw Skeleton */
	public static void drawSkeleton(Batch batch, ab skeleton)
	{
		SkeletonUtils.renderer.a(batch, skeleton);
		// Restores standard alpha blending on the batch for whatever draws after the skeleton.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/** Loads the skeleton data for the given atlas name. */
	public static ac loadSkeletonData(String atlasName)
    {
		SkeletonUtils.currentAtlas = atlasName;
		TextureAtlas atlas = AssetLoader.getAtlas(atlasName);
    	ad json = new ad(atlas);
    	json.a();
    	ac skeletonData = json.a(AssetPaths.spineJsonFile(atlasName));
    	skeletonData.b();
    	return skeletonData;
    }
	
	
}
