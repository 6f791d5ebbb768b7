package com.game.actor;

import com.a.a.ac;
import com.a.a.t;
import com.a.a.y;

/**
 * Actor that also passes the value of the skeleton's "add sound" event on to an
 * EventValueListener.
 */
public final class SkeletonActor extends AnimatedActor
{
	/**
	 * Package-private so SkeletonEventListener can read it. While null, matching events are
	 * dropped.
	 */
	EventValueListener listener;
	
	public SkeletonActor(ac skeletonData, t stateData)
	{
		super(skeletonData, stateData);	
	}

	private String skeletonName;
	/**
	 * Same as the five-argument overload with instantRemove false.
	 */
	public static SkeletonActor loadSkeleton(String skeletonName, boolean loop, AnimState animState)
	{
		return loadSkeleton(skeletonName, loop, animState, false);
	}
	
	public static SkeletonActor loadSkeleton(String skeletonName, boolean loop, AnimState animState, boolean instantRemove)
	{
		ac skeletonData = SkeletonUtils.loadSkeletonData(skeletonName);
		t stateData = SkeletonUtils.createAnimationStateData(skeletonData);
		SkeletonActor sActor = new SkeletonActor(skeletonData, stateData);
		// Must come before changeAnimation, which reads instantMode when the animation does not
		// loop.
		sActor.setInstantMode(instantRemove);
		sActor.changeAnimation(animState, loop);
		sActor.skeletonName = skeletonName;
		
		System.out.println("Player.skeletonEvent()");
		y eventData = sActor.findEventData("add sound");
		sActor.getAnimationState().a(new SkeletonEventListener(sActor, eventData));
		
		return sActor;
	}
	
	@Override
	public final void dispose()
	{
		super.dispose();
	}
	
	/**
	 * Can be set or replaced at any time after loading. Null stops the forwarding.
	 */
	public final void setListener(EventValueListener listener)
	{
		this.listener = listener;
	}

}
