/*
 * Parses a JSON file of named scripts once and builds a fresh scene2d SequenceAction from a script
 * on each request. Each step becomes a built-in move or delay action, or a pooled ActionFactory
 * driven by one of the shared START, STOP or PHASE2 callbacks. Nested repeat steps are built
 * recursively. parseScript is a separate helper that splits an animation script line into words.
 */
package com.sg.gardavio.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.action.aim.FinishAction;
import com.sg.gardavio.actor.CombatActor;

/**
 * The named movement scripts of action/eScript.json. The file is one object: name -> list of steps,
 * run in order. A step is an object whose "do" says what it is (y grows downwards):
 * <pre>
 * {"do":"moveBy", "x":0, "y":900, "time":6}    move by (x, y) over time seconds
 * {"do":"moveTo", "x":340, "y":200, "time":2}  move to (x, y) over time seconds
 * {"do":"delay", "time":1}                     wait
 * {"do":"fire"} / {"do":"stop"}                start / stop all weapons of the CombatActor
 * {"do":"release"}                             end the CombatActor (off-screen exit)
 * {"do":"phase2"}                              wait until the actor is down to half hp (Boss.isHpAtMost
 *                                              then starts the boss's second phase)
 * {"do":"repeat", "count":-1, "steps":[...]}   run steps count times (-1: for ever)
 * </pre>
 */
public class ActionSet {
	private final JsonValue scripts;

	public ActionSet(FileHandle file) {
		scripts = new JsonReader().parse(file);
	}

	/**
	 * Builds a new Action each call, since many actors run the same script at once.
	 */
	public Action getAction(String name) {
		// An unknown name makes get return null, and build then throws a NullPointerException on
		// steps.child.
		return build(scripts.get(name));
	}

	private static SequenceAction build(JsonValue steps) {
		SequenceAction sequence = Actions.sequence();
		// Children of the JSON array are visited in order; an unknown "do" kind adds nothing, and
		// a step without "do" makes getString throw.
		for (JsonValue step = steps.child; step != null; step = step.next) {
			String kind = step.getString("do");
			if (kind.equals("moveBy")) {
				sequence.addAction(Actions.moveBy(step.getFloat("x"), step.getFloat("y"), step.getFloat("time")));
			} else if (kind.equals("moveTo")) {
				sequence.addAction(Actions.moveTo(step.getFloat("x"), step.getFloat("y"), step.getFloat("time")));
			} else if (kind.equals("delay")) {
				sequence.addAction(Actions.delay(step.getFloat("time")));
			} else if (kind.equals("fire")) {
				sequence.addAction(ActionFactory.create(START));
			} else if (kind.equals("stop")) {
				sequence.addAction(ActionFactory.create(STOP));
			} else if (kind.equals("phase2")) {
				sequence.addAction(ActionFactory.create(PHASE2));
			} else if (kind.equals("release")) {
				sequence.addAction(FinishAction.create());
			} else if (kind.equals("repeat")) {
				// A count of -1 goes straight to Actions.repeat, where -1 is RepeatAction.FOREVER,
				// so the inner steps loop until the action is removed.
				sequence.addAction(Actions.repeat(step.getInt("count"), build(step.get("steps"))));
			}
		}
		return sequence;
	}

	/**
	 * These callbacks hold no state, so one instance serves every ActionFactory; each one casts
	 * the actor, so these steps work only on a CombatActor.
	 */
	private static final ActorCallback START = new ActorCallback() {
		@Override
		public boolean act(float delta, Actor actor) {
			((CombatActor) actor).startAllComponents();
			return true;
		}
	};

	private static final ActorCallback STOP = new ActorCallback() {
		@Override
		public boolean act(float delta, Actor actor) {
			((CombatActor) actor).stopAllComponents();
			return true;
		}
	};

	private static final ActorCallback PHASE2 = new ActorCallback() {
		@Override
		public boolean act(float delta, Actor actor) {
			// Returns false every frame until the check passes, which holds the sequence at this
			// step.
			return ((CombatActor) actor).isHpAtMost(1);
		}
	};

	/**
	 * Splits an animation script line into its words (blank or comma separated); null for an empty
	 * line, which is dropped.
	 */
	public static String[] parseScript(String script) {
		if (script == null || script.trim().length() == 0) {
			return null;
		}
		// Trimming first keeps a leading separator from producing an empty first word: "a, b  c"
		// gives [a, b, c].
		return script.trim().split("[\\s,]+");
	}
}
