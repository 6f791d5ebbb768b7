/*
 * Listens to an actor's animation state, prints the name of every event, and passes the integer of
 * any event whose data is the same instance as the one it was given to the owner's
 * EventValueListener, if one is set.
 */
package com.game.actor;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;

final class SkeletonEventListener extends AnimationStateAdapter {
	
	final SkeletonActor owner;
	final EventData event;
	
	SkeletonEventListener(SkeletonActor owner, EventData eventData)
	{
		this.owner = owner;
		this.event = eventData;
	}
	
	@Override
	public void event(TrackEntry entry, Event event)
	{
		System.out.println("Event:" + event.getData().getName());
		if (event.getData() == this.event && owner.listener != null)
		{
			owner.listener.onEventValue(event.getInt());
		}
	}
}
