package com.game.actor;

import com.a.a.q;
import com.a.a.x;
import com.a.a.y;

/**
 * Forwards the int value of one skeleton event to the owner's listener.
 */
final class SkeletonEventListener extends q {
	
	final SkeletonActor owner;
	final y event;
	
	SkeletonEventListener(SkeletonActor skater, y eventData)
	{
		this.owner = skater;
		this.event = eventData;
	}
	
	@Override
	public void a(x event)
	{
		System.out.println("Event:" + event.b().a());
		// Compares by identity with the object looked up at load time. Other events are only
		// printed.
		if (event.b() == this.event && owner.listener != null)
		{
			owner.listener.onEventValue(event.a());
		}
	}
}
