/*
 * Shows a scripted conversation one line at a time over a dimmed background. The constructor
 * splits three parallel strings, separated by ##, into texts, names and sides. It shows the first
 * line in a left bubble and attaches a DialogClickListener, which moves through the remaining
 * lines. Touch starts disabled, and act turns it back on once elapsed passes delay.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.SpeechBubble;

/**
 * 剧情角色对白Group
 * 
 * 
 */
public final class DialogGroup extends Group {

	String[] texts;

	String[] names;

	String[] sides;

	int count;

	/**
	 * This is -1 once the dialog has ended, and both act and the click listener stop on it.
	 */
	int index = 0;

	float elapsed;

	/**
	 * Seconds that input stays locked. The first line waits 0.7 seconds, and the listener sets 0.6
	 * for each later line.
	 */
	float delay = 0.7f;

	DimBackground background;

	SpeechBubble leftBubble;

	SpeechBubble rightBubble;

	boolean ended;

	private boolean paused;

	private String[] shownTexts = new String[5];

	public DialogGroup(String dialogueString, String namesString,
			String sideString) {
		texts = dialogueString.split("##");
		names = namesString.split("##");
		sides = sideString.split("##");
		// count comes from texts alone, so names and sides need at least that many entries for
		// every index to be valid.
		count = texts.length;

		// 背景变暗
		background = UiHelper.createDimmer(.5f);
		StageManager.addActorToGroup(Layer.ui, background);
		SceneLayers.setDimmed(true);
		setBounds(0, 0, 480, GameApplication.getDesignHeight());


		String text = texts[index];
		String name = names[index];
		leftBubble = new SpeechBubble(name, text, false);
		shownTexts[0] = name.substring(0, name.length() - 1);
		addActor(leftBubble);

		// 暂时禁用，等待delay时间后在act中重新开启
		setTouchable(Touchable.disabled);
		addListener(new DialogClickListener(this));
	}

	@Override
	public void act(float delta) {
		if (!paused) {
			super.act(delta);
			if(index==-1){
				return;
			}
			elapsed += delta;
			if (elapsed > delay) {
				setTouchable(Touchable.enabled);
			}
		}
	}
	
}
