/*
 * Loads a Spine skeleton by name into a playable actor and forwards the integer value of its "add
 * sound" event to an EventValueListener.
 */
package com.game.actor;

import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;

public final class SkeletonActor extends AnimatedActor
{
	/**
	 * Read by SkeletonEventListener when an event fires; while null, events are not forwarded.
	 */
	EventValueListener listener;
	
	public SkeletonActor(SkeletonData skeletonData, AnimationStateData stateData)
	{
		super(skeletonData, stateData);	
	}

	private String skeletonName;
	public static SkeletonActor loadSkeleton(String skeletonName, boolean loop, AnimState animState)
	{
		return loadSkeleton(skeletonName, loop, animState, false);
	}
	
	/**
	 * Instant mode is set before changeAnimation, because that call reads it to end a non-looping
	 * entry at its end. If the skeleton has no "add sound" event, the listener is given null data
	 * and never forwards anything.
	 */
	public static SkeletonActor loadSkeleton(String skeletonName, boolean loop, AnimState animState, boolean instantRemove)
	{
		SkeletonData skeletonData = SkeletonUtils.loadSkeletonData(skeletonName);
		AnimationStateData stateData = SkeletonUtils.createAnimationStateData(skeletonData);
		SkeletonActor sActor = new SkeletonActor(skeletonData, stateData);
		sActor.setInstantMode(instantRemove);
		sActor.changeAnimation(animState, loop);
		sActor.skeletonName = skeletonName;
		
		System.out.println("Player.skeletonEvent()");
		EventData eventData = sActor.findEventData("add sound");
		sActor.getAnimationState().addListener(new SkeletonEventListener(sActor, eventData));
		
		return sActor;
	}
	
	@Override
	public final void dispose()
	{
		super.dispose();
	}
	
	public final void setListener(EventValueListener listener)
	{
		this.listener = listener;
	}

}
