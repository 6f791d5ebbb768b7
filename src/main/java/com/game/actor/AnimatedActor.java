/*
 * Runs a Spine skeleton as a scene2d actor on animation track 0. The constructor maps each
 * skeleton animation whose name equals an AnimState constant, and changeAnimation looks states up
 * in that map to switch track 0. Each act copies the actor's position, scale, rotation and color
 * onto the skeleton, advances and applies the animation state, and calls the finish listener when
 * the current entry completes; draw then renders the posed skeleton. After dispose, act does no
 * skeleton work.
 */
package com.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public abstract class AnimatedActor extends Actor
{
	private Skeleton skeleton;
	private AnimationState animationState;
	private SkeletonData skeletonData;
	
	private AnimState currentState;
	private ObjectMap<AnimState, Animation> animations = new ObjectMap<AnimState,Animation>();
	
	private boolean instantMode;
	
	private boolean paused;
	private boolean finishNotified;
	private FinishListener finishListener;
	
	public AnimatedActor(SkeletonData skeletonData, AnimationStateData stateData)
	{
		this.skeletonData = skeletonData;
		this.skeleton = new Skeleton(skeletonData);
		// The atlas is not flipped, so the skeleton is mirrored for the y-down stage.
		this.skeleton.setScaleY(-1);
		this.animationState = new AnimationState(stateData);
		
		Array<Animation> skeletonAnimations = skeletonData.getAnimations();
		for (int i = 0; i < skeletonAnimations.size; i++)
		{
			String animationName = skeletonAnimations.get(i).getName();
			// Animations with no matching AnimState are left out, so changeAnimation cannot play
			// them.
			AnimState state = SkeletonUtils.findState(animationName);
			if (state != null)
			{
				Animation anim = skeletonData.findAnimation(animationName);
				animations.put(state, anim);
			}
		}
		
		// Applies the state once so the skeleton has a valid world pose before the first act or
		// draw.
		this.animationState.apply(this.skeleton);
		this.skeleton.updateWorldTransform();
	}
	
	public final EventData findEventData(String name)
	{
		return this.skeletonData.findEvent(name);
	}
	
	public void dispose()
	{
		skeleton = null;
		animationState = null;
		skeletonData = null;
		
		if (animations != null)
		{
			animations.clear();
			animations = null;
		}
		finishListener = null;
		remove();
		clear();
	}
	
	public final void setFinishListener(FinishListener finishListener)
	{
		this.finishListener = finishListener;
	}
	
	public final void setInstantMode(boolean instantRemove)
	{
		this.instantMode = instantRemove;
	}
	
	/**
	 * Returns true only when the animation on track 0 changes; asking again for the playing
	 * animation neither restarts it nor changes its loop flag. When track 0 is empty, the
	 * animation is set here and set once more below, because the old animation counts as null.
	 */
	public final boolean changeAnimation(AnimState animState, boolean loop)
	{
		if (currentState != animState) currentState = animState;

		Animation anim = animations.get(animState);
		TrackEntry current = animationState.getCurrent(0);
		if (current == null)
		{
			animationState.setAnimation(0, anim, loop);
		}
		
		Animation oldAnim = current == null ? null : current.getAnimation();
		boolean changed = oldAnim != anim;
		if (changed)
		{
			if (anim != null)
			{
				TrackEntry newTrack = animationState.setAnimation(0, anim, loop);
				// Spine 4.0 holds the last pose by default (trackEnd Float.MAX_VALUE); instant mode
				// ends the entry at the animation's end.
				if (!loop && instantMode)
				{
					newTrack.setTrackEnd(newTrack.getAnimationEnd());
				}
			}
		}
		return changed;
	}
	
	@Override
	public void act(float delta)
	{
		// While paused, neither the skeleton nor the actor's own actions advance.
		if (!paused)
		{
			if (skeleton != null)
			{
				// The skeleton takes the position, and the root bone takes the scale and rotation,
				// so actor transforms drive the pose.
				skeleton.setX(getX());
				skeleton.setY(getY());
				skeleton.getRootBone().setScale(getScaleX(), getScaleY());
				skeleton.getRootBone().setRotation(getRotation());
				
				skeleton.getColor().set(getColor());	
				animationState.update(delta);
				
				animationState.apply(skeleton);
				skeleton.updateWorldTransform();
				
				// check finish
				if (animationState.getCurrent(0) != null)
				{
					if (animationState.getCurrent(0).isComplete())
					{
						// finishNotified stays set, so the listener is called at most once per
						// actor.
						if (!finishNotified && finishListener != null)
						{
							finishListener.onFinish();
							finishNotified = true;
						}
					}
				}
			}
			
			super.act(delta);
		}
	}
	
	public final AnimationState getAnimationState()
	{
		return animationState;
	}
	
	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	@Override 
	public void draw(Batch batch, float parentAlpha)
	{
		SkeletonUtils.drawSkeleton(batch, skeleton);
	}
}
