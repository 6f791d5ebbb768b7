/*
 * A card group that starts face down. build must run first, because flip and CardIconUpdater use
 * the children it creates: a frame, an icon chosen by kind, an amount counter, and a back drawn on
 * top. flip animates the card open only once. applyReward adds amount to score, rage or ammo, or
 * upgrades the weapon, depending on kind.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.particle.ParticleManager;

final class EvaluationCard extends Group {
   final EvaluationScreen2 screen;
   PopButton back;
   CounterLabel counter;
   PopButton icon;
   private boolean flipped;
   /**
    * Indexed by kind, so kind must be 0 to 3, or build and CardIconUpdater throw.
    */
   String[] iconNames = new String[]{"12", "13", "14", "27"};
   int amount;
   int kind;
   /**
    * Selects the alternate frame and back regions and the VIP particle effect.
    */
   boolean vip;

   public EvaluationCard(EvaluationScreen2 spawner, int amount, int kind, boolean vip) {
      this.screen = spawner;
      this.amount = amount;
      this.kind = kind;
      this.vip = vip;
   }

   public final void build() {
      this.back = new PopButton(this.screen.atlas.findRegion(this.vip ? "09" : "07"));
      PopButton container = new PopButton(this.screen.atlas.findRegion(this.vip ? "10" : "08"));
      UiHelper.centerGroupOn(this, container);
      this.setPosition(0.0F, 0.0F);
      this.addActor(container);
      String iconName = this.iconNames[this.kind];
      this.icon = new PopButton(this.screen.atlas.findRegion(iconName));
      this.icon.setPosition(container.getX(Align.center), container.getY(Align.center) - 20.0F, Align.center);
      this.addActor(this.icon);
      this.counter = new CounterLabel(this.screen.atlas.findRegion("05"), this.amount, -5, (byte)4);
      this.counter.setPosition(container.getX(Align.center), container.getY(Align.center) + 55.0F, Align.center);
      this.addActor(this.counter);
      // Added last so the back covers the icon and counter until CardFlipStep hides it.
      this.addActor(this.back);
      this.icon.setFrameListener(new CardIconUpdater(this));
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
   }

   // turns the card over once, hiding the back halfway through the scale animation
   public final void flip() {
      // Repeat calls do nothing, so each card plays its animation and sound only once.
      if(!this.flipped) {
         SequenceAction flipSequence = Actions.sequence();
         // Width shrinks to zero over 0.2 s, the faces swap at the midpoint, and width returns
         // over 0.2 s. The icon and counter reappear at 0.4 s, when the flip ends.
         flipSequence.addAction(Actions.scaleTo(0.0F, 1.0F, 0.2F));
         flipSequence.addAction(ActionFactory.create(new CardFlipStep(this)));
         flipSequence.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
         this.addAction(flipSequence);
         this.counter.setVisible(false);
         this.counter.addAction(Actions.sequence(Actions.delay(0.4F), Actions.visible(true)));
         this.icon.setVisible(false);
         this.icon.addAction(Actions.sequence(Actions.delay(0.4F), Actions.visible(true)));
         SoundManager.playSound("fanpai.ogg");
         this.flipped = true;
      }

   }

   public final void applyReward() {
      // Kind 3 ignores amount. A kind outside 0 to 3 applies nothing.
      switch(this.kind) {
      case 0:
         GameState.addScore(this.amount);
         break;
      case 1:
         GameState.setRage(GameState.getRage() + this.amount);
         break;
      case 2:
         GameState.setAmmo(GameState.getAmmo() + this.amount);
         break;
      case 3:
         GameState.incrementWeapon();
      }

   }

   public final void showIcon() {
      ParticleManager.attachEffect(this.icon, this.vip ? "ui_tongji_daojuvip" : "ui_tongji_daoju", this, true);
      // Adding the icon again moves it to the end of the child list, so it draws above the back.
      this.addActor(this.icon);
   }
}
