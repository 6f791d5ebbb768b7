/*
 * Helpers shared by the skeleton actors: loading skeleton data from an atlas and its JSON,
 * building animation state data, matching animation names to AnimState, and drawing through one
 * static renderer.
 */
package com.game.actor;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;

public final class SkeletonUtils
{
	private static String currentAtlas;
	
	public static SkeletonRenderer renderer;
	static
	{
		// One renderer for all skeletons, set for textures whose alpha is not premultiplied.
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
	}
	
	/** Creates the animation state data {@link AnimationStateData} for the given skeleton data. */
	public static AnimationStateData createAnimationStateData(SkeletonData skeletonData)
	{
		return new AnimationStateData(skeletonData);
	}
	
	/**
	 * Exact, case-sensitive match on the constant name; returns null when none matches.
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
	public static void drawSkeleton(Batch batch, Skeleton skeleton)
	{
		SkeletonUtils.renderer.draw(batch, skeleton);
		// The renderer switches blend modes per slot, so the standard alpha blend is restored for
		// whatever the batch draws next.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/** Loads the skeleton data for the given atlas name. */
	public static SkeletonData loadSkeletonData(String atlasName)
    {
		SkeletonUtils.currentAtlas = atlasName;
		TextureAtlas atlas = AssetLoader.loadAtlas(atlasName);
    	// Attachments named in the JSON are resolved against the atlas loaded under the same name.
    	SkeletonJson json = new SkeletonJson(atlas);
    	return json.readSkeletonData(AssetPaths.spineJsonFile(atlasName));
    }
	
	
}
