/*
 * Moves a DialogGroup through its dialog one step per click. It reads and writes the group's
 * index, bubbles and timers directly. A click first finishes any bubble that is still typing. Only
 * a click on fully typed text moves to the next line. After the last line it dismisses the bubbles
 * and schedules DialogEndAction.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.game.scene.widget.SpeechBubble;

final class DialogClickListener extends ClickListener {
	
	final DialogGroup dialog;
	
	DialogClickListener(DialogGroup d){
		this.dialog=d;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Touch is disabled on every click, even one that only finishes typing. DialogGroup.act
		// turns it back on once elapsed passes delay, so rapid clicks cannot skip lines.
		dialog.setTouchable(Touchable.disabled);
		
		// An index of -1 means the dialog has ended, so clicks after the end do nothing more.
		if(dialog.index==-1){
			return;
		}

		if (dialog.rightBubble != null && !dialog.rightBubble.isTypingDone()) {
			dialog.rightBubble.finishTyping();
		} else if (!dialog.leftBubble.isTypingDone()) {
			dialog.leftBubble.finishTyping();
		}else{
			dialog.index++;
			dialog.delay=.6f;
			dialog.elapsed = 0;
			SoundManager.stopAllSounds();
			// Example: with three lines, a click at index 2 makes the index 3, which equals count,
			// so the dialog ends.
			if (dialog.index >= dialog.count) {
				dialog.index = -1;
				dialog.leftBubble.dismiss();
				if (dialog.rightBubble != null) {
					dialog.rightBubble.dismiss();
				}
				dialog.ended = true;
				dialog.addAction(Actions.sequence(Actions.delay(.5f),
						ActionFactory.create(new DialogEndAction(dialog))));
			} else {
				final String text = dialog.texts[dialog.index];
				final String name = dialog.names[dialog.index];

				// Right-side lines reuse one right bubble, made on first use. Left-side lines
				// replace the left bubble with a new one.
				if (dialog.sides[dialog.index].equals("right")) {
					if (dialog.rightBubble == null) {
						dialog.rightBubble = new SpeechBubble(name, text, true);
						dialog.addActor(dialog.rightBubble);
					} else {
						dialog.rightBubble.showText(text, name);
					}
				} else {
					dialog.leftBubble.remove();
					dialog.leftBubble = new SpeechBubble(name, text, false);
					dialog.addActor(dialog.leftBubble);
				}

			}
		}
	}
}
