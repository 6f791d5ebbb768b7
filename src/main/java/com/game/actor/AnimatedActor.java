package com.game.actor;

import com.a.a.a_2;
import com.a.a.ab;
import com.a.a.ac;
import com.a.a.o;
import com.a.a.s;
import com.a.a.t;
import com.a.a.y;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Actor that updates and draws a skeleton, switches animations by AnimState and reports finish
 * once.
 */
public abstract class AnimatedActor extends Actor
{
	private ab skeleton;
	private o animationState;
	private ac skeletonData;
	
	private AnimState currentState;
	/**
	 * Holds only animations whose name exactly matches an AnimState constant. Others cannot be
	 * reached through changeAnimation.
	 */
	private ObjectMap<AnimState, a_2> animations = new ObjectMap<AnimState,a_2>();
	
	private boolean instantMode;
	
	private boolean paused;
	/**
	 * Never reset in this class, so finishListener fires at most once per actor.
	 */
	private boolean finishNotified;
	private FinishListener finishListener;
	
	public AnimatedActor(ac skeletonData, t stateData)
	{
		this.skeletonData = skeletonData;
		this.skeleton = new ab(skeletonData);
		this.animationState = new o(stateData);
		
		Array skeletonAnimations = skeletonData.a();
		for (int i = 0; i < skeletonAnimations.size; i++)
		{
			// findState matches case-sensitively, so names that differ only in case are skipped.
			String animationName = skeletonAnimations.get(i).toString();
			AnimState state = SkeletonUtils.findState(animationName);
			if (state != null)
			{
				a_2 anim = skeletonData.f(animationName);
				animations.put(state, anim);
			}
		}
		
		this.animationState.a(this.skeleton);
		this.skeleton.d();
	}
	
	public final y findEventData(String name)
	{
		return this.skeletonData.e(name);
	}
	
	/**
	 * After this, act skips the skeleton block because skeleton is null.
	 */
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
	 * Returns true only when the animation for animState differs from the current track's. A state
	 * with no matching animation gives null, and no track is started.
	 */
	public final boolean changeAnimation(AnimState animState, boolean loop)
	{
		if (currentState != animState) currentState = animState;

		a_2 anim = animations.get(animState);
		s current = animationState.a();
		if (current == null)
		{
			animationState.a(anim, loop);
		}
		
		a_2 oldAnim = current == null ? null : current.a();
		boolean changed = oldAnim != anim;
		if (changed)
		{
			if (anim != null)
			{
				s newTrack = animationState.a(anim, loop);
				newTrack.b();
				if (!loop) 
				{ 
					if (!instantMode)
					{
						newTrack.a(2.1474836E9f);
					}
					else 
					{
						newTrack.a(newTrack.c());
					}
				}
			}
		}
		return changed;
	}
	
	@Override
	public void act(float delta)
	{
		// A paused actor also skips super.act, so any Actions on it stop too.
		if (!paused)
		{
			if (skeleton != null)
			{
				// The actor's position, scale, rotation and color are copied to the skeleton every
				// frame, so moving the actor moves the skeleton.
				skeleton.a(getX());
				skeleton.b(getY());
				skeleton.b().a(getScaleX(), getScaleY());
				skeleton.b().a(getRotation());
				
				skeleton.c().set(getColor());	
				animationState.a(delta);
				
				animationState.a(skeleton);
				skeleton.a();
				
				// check finish
				if (animationState.a() != null)
				{
					// Checked every frame, so a listener set after the finish still fires on the
					// next act.
					if (animationState.a().d())
					{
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
	
	public final o getAnimationState()
	{
		return animationState;
	}
	
	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	/**
	 * parentAlpha is not used. Tint and alpha come from the color copied in act.
	 */
	@Override 
	public void draw(Batch batch, float parentAlpha)
	{
		SkeletonUtils.drawSkeleton(batch, skeleton);
	}
}
