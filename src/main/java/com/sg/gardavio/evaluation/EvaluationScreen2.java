/*
 * Builds the card-turning reward screen. onCreate first rolls six CardSlot entries, then lays out
 * six cards in a 3-by-2 grid over a board with a click listener on each, then a highlight, a bonus
 * button, an end button and a teaching dialog. The listeners share the flags: answered gates
 * normal picks and button visibility, rewardClaimed gates the bonus dialog, and cardRevealed gates
 * the VIP card.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiScreen;

public final class EvaluationScreen2 extends UiScreen {
	/**
	 * Rows are chosen by difficulty and columns by the kind of cards 1 to 4. All three rows hold
	 * the same values, so the difficulty roll does not change them.
	 */
	private int[][] scoreTable = new int[][]{{50000, 10, 10, 1}, {50000, 10, 10, 1}, {50000, 10, 10, 1}};
	private int[] typeOrder = new int[]{0, 1, 2, 3};
	CardSlot[] slots = new CardSlot[6];
	EvaluationCard[] cards = new EvaluationCard[6];
	TextureAtlas atlas;
	int selectedIndex;
	int difficulty;
	boolean rewardClaimed;
	boolean answered;
	boolean cardRevealed;
	PopButton highlight;
	float baseY;

	@Override
	public void onCreate() {
		int index;
		int lastCardValue;

		this.difficulty = MathUtils.random(0, 2);
		for (index = 0; index < this.slots.length; ++index) {
			this.slots[index] = new CardSlot(this);
			if (index == 0) {
				this.slots[index].kind = 0;
				// Card 0 is always score, from 100 to 600 in steps of 100.
				this.slots[index].value = MathUtils.random(1, 6) * 100;
			} else if (index == this.slots.length - 1) {
				// The VIP card rolls kind 0 to 2. Score gives 800 to 1200; rage or ammo gives 1 or
				// 2.
				this.slots[index].kind = MathUtils.random(0, 2);
				switch (slots[index].kind) {
					case 0:
						lastCardValue = MathUtils.random(8, 12) * 100;
						break;
					default:
						lastCardValue = MathUtils.random(1, 2);
						break;
				}

				this.slots[index].value = lastCardValue;
			} else {
				// For example, index 2 gets kind typeOrder[1] = 1 and value
				// scoreTable[difficulty][1] = 10.
				this.slots[index].kind = this.typeOrder[index - 1];
				this.slots[index].value = this.scoreTable[this.difficulty][index - 1];
			}
		}

		this.atlas = AssetLoader.loadAtlas("ui/evaluation.pack");
		PopButton backgroundBtn = new PopButton(this.loadAtlas("evaluation_bg").findRegion("bg"));
		StageManager.addActorToGroup(Layer.ui, backgroundBtn);
		SoundManager.pauseMusic();
		PopButton board = new PopButton(this.atlas.findRegion("25"));
		board.setPosition(480.0F / 2, GameApplication.getHalfDesignHeight(), Align.center);
		StageManager.addActorToGroup(Layer.ui, board);
		// Row 0 centres sit 145 above the board's bottom, and row 1 is 200 higher.
		this.baseY = board.getY() + 145.0F;
		this.highlight = new PopButton(this.atlas.findRegion("24"));
		this.highlight.setVisible(false);

		for (index = 0; index < 6; ++index) {
			// Columns are at x = 110, 240 and 370; indices 3 to 5 use the upper row.
			float x = (index % 3) * 130 + 110;
			float y = this.baseY + index / 3 * 200;
			this.cards[index] = new EvaluationCard(this, slots[index].value, slots[index].kind, index == 5);
			this.cards[index].build();
			this.cards[index].setPosition(x, y, Align.center);
			EvaluationCard card = this.cards[index];
			StageManager.addActorToGroup(Layer.ui, card);
			SequenceAction cardSequence = Actions.sequence();
			this.cards[index].addAction(cardSequence);
			this.cards[index].addListener(new CardClickListener(this, index));
		}

		// Added after the cards so the highlight draws above them.
		StageManager.addActorToGroup(Layer.ui, this.highlight);
		int flag = SupplyDialog.isAvailable(1) ? 0 : 1;
		// Locked when SupplyDialog.isAvailable(1) is false. It changes the bonus button image and
		// centres it, and it replaces the end button with an X placed at the board's right edge.
		boolean locked = flag != 0;
		PopButton nextBtn = new PopButton(this.atlas.findRegion(locked ? "GMQB" : "11"));
		nextBtn.setPosition(GameApplication.getHalfDesignWidth() - (locked ? 0 : 100), board.getY() + 490.0F, Align.center);
		StageManager.addActorToGroup(Layer.ui, nextBtn);
		nextBtn.pulse(1.2F);
		nextBtn.setClickListener(new BonusPromptListener(this));
		PopButton endBtn;
		if (locked) {
			endBtn = new PopButton(AssetLoader.loadAtlas("ui/supply.pack").findRegion("X"));
			endBtn.setPosition(board.getX() + board.getWidth(), board.getY() + 30.0F, Align.center);
		} else {
			endBtn = new PopButton(this.atlas.findRegion("16"));
			endBtn.setPosition(340.0F, board.getY() + 490.0F, Align.center);
		}

		StageManager.addActorToGroup(Layer.ui, endBtn);
		endBtn.setClickListener(new ContinueListener(this));
		endBtn.setFrameListener(new ButtonVisibilityListener(this, endBtn, nextBtn));
		TeachDialog dialog = new TeachDialog();
		dialog.open(25, 2);
		// TeachingCallback ends the tutorial by picking card 0 automatically.
		dialog.sayDefault(GameText.teach_TURNCARDS.getText(), new TeachingCallback(this, dialog));
		StageManager.addActorToGroup(Layer.ui, dialog);
	}
}
