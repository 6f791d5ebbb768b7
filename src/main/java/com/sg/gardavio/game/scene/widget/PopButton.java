/*
 * Image-based button used across the UI. It offers anchor-based and actor-relative placement,
 * endless pulse and shake animations, and region swaps that either resize or rescale. It also
 * supports an optional hit rectangle, click handling through ButtonClickListener, and a
 * FrameListener hook called from act. pulse clears the idle flag, and after that, region swaps
 * leave size and scale as they are.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class PopButton extends Image {
    private FrameListener frameListener;
    /**
     * Hit rectangle in local coordinates. While hitWidth and hitHeight are both 0, the image's own
     * bounds decide hits.
     */
    private float hitX;
    private float hitY;
    private float hitWidth;
    private float hitHeight;
    /**
     * True until pulse starts. setRegionScaled only changes size or scale while it is true, so it
     * never fights a running scale animation.
     */
    private boolean idle = true;

    public PopButton(TextureRegion textureRegion) {
        super(textureRegion);
    }

    /**
     * Sets the origin to the centre so scaling grows evenly. Each cycle scales to scale over 0.5 s
     * and back to 1 over 0.5 s; a repeat count of -1 runs it forever.
     */
    public final void pulse(float scale) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(scale, scale, 0.5f));
        sequence.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        addAction(Actions.repeat(-1, sequence));
        this.idle = false;
    }

    /**
     * The hit strip starts at local x with a fixed width of 90, and y runs from 0 to height. With
     * x 10 and height 40, touches hit in x 10 to 100 and y 0 to 40.
     */
    public final void setHitArea(float x, float height) {
        this.hitX = x;
        this.hitY = 0.0f;
        this.hitWidth = 90.0f;
        this.hitHeight = height;
    }

    /**
     * Puts the chosen anchor point on (x, y): 0 bottom-left, 1 bottom-right, 2 centre, 3 top-left,
     * 4 top-right, 5 left middle, 6 right middle, 7 top middle, 8 bottom middle. Any other value
     * leaves the position unchanged, but the origin is still reset to the centre. With anchor 2, a
     * 100 by 40 button at (400, 300) gets its lower-left corner at (350, 280).
     */
    public final void setAnchoredPosition(float x, float y, int anchor) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        switch (anchor) {
            case 0:
                setPosition(x, y);
                return;
            case 1:
                setPosition(x - getWidth(), y);
                return;
            case 2:
                setPosition(x - (getWidth() / 2.0f), y - (getHeight() / 2.0f));
                return;
            case 3:
                setPosition(x, y - getHeight());
                return;
            case 4:
                setPosition(x - getWidth(), y - getHeight());
                return;
            case 5:
                setPosition(x, y - (getHeight() / 2.0f));
                return;
            case 6:
                setPosition(x - getWidth(), y - (getHeight() / 2.0f));
                return;
            case 7:
                setPosition(x - (getWidth() / 2.0f), y - getHeight());
                return;
            case 8:
                setPosition(x - (getWidth() / 2.0f), y);
                return;
            default:
                return;
        }
    }

    /**
     * Same as setRegionScaled with keepSize false, so the button takes the region's size when idle
     * and unscaled.
     */
    public final void setRegion(TextureRegion textureRegion) {
        setRegionScaled(textureRegion, false);
    }

    /**
     * Size changes only while unscaled and idle. With keepSize, size stays and scale fits the region:
     * width 50 and region 100 give scaleX 2. Otherwise size becomes the region size.
     */
    public final void setRegionScaled(TextureRegion textureRegion, boolean keepSize) {
        // The drawable always changes; only the size and scale handling below depends on the
        // guard.
        super.setDrawable(new TextureRegionDrawable(textureRegion));
        if (getScaleX() == 1.0f && getScaleY() == 1.0f && this.idle) {
            if (keepSize) {
                setScaleX(((float) textureRegion.getRegionWidth()) / getWidth());
                setScaleY(((float) textureRegion.getRegionHeight()) / getHeight());
                return;
            }
            setWidth((float) textureRegion.getRegionWidth());
            setHeight((float) textureRegion.getRegionHeight());
        }
    }

    /**
     * Places this button gap away from actor on side 0 left, 1 right, 2 above, 3 below, 4 centred on
     * it, 5 left top-aligned, 6 right top-aligned, 7 above right-aligned, 8 below right-aligned.
     */
    public final void alignTo(Actor actor, int side, float gap) {
        switch (side) {
            case 0:
                // An actor at x 200, a button 50 wide and a gap of 10 put this button at x 140.
                setPosition((actor.getX() - getWidth()) - gap, actor.getY());
                return;
            case 1:
                setPosition(actor.getX() + actor.getWidth() + gap, actor.getY());
                return;
            case 2:
                setPosition(actor.getX(), actor.getY() + actor.getHeight() + gap);
                return;
            case 3:
                setPosition(actor.getX(), (actor.getY() - getHeight()) - gap);
                return;
            case 4:
                // Centring ignores gap.
                setPosition((actor.getX() + (actor.getWidth() / 2.0f)) - (getWidth() / 2.0f), (actor.getY() + (actor.getHeight() / 2.0f)) - (getHeight() / 2.0f));
                return;
            case 5:
                setPosition((actor.getX() - getWidth()) - gap, (actor.getY() + actor.getHeight()) - getHeight());
                return;
            case 6:
                setPosition(actor.getX() + actor.getWidth() + gap, (actor.getY() + actor.getHeight()) - getHeight());
                return;
            case 7:
                setPosition((actor.getX() + actor.getWidth()) - getWidth(), actor.getY() + actor.getHeight() + gap);
                return;
            case 8:
                setPosition((actor.getX() + actor.getWidth()) - getWidth(), (actor.getY() - getHeight()) - gap);
                return;
            default:
                return;
        }
    }

    /**
     * Only one frame listener is held; a new one replaces the old, and null stops the calls.
     */
    public final void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Clicks added through this method play sure.ogg on press.
     */
    public final void setClickListener(ActionListener actionListener) {
        addClickListener("sure.ogg", actionListener);
    }

    /**
     * Each call adds a further listener, so two calls run both callbacks and play two sounds per
     * press.
     */
    public final void addClickListener(String sound, ActionListener actionListener) {
        addListener(new ButtonClickListener(this, sound, actionListener));
    }

    /**
     * Endless 5-unit horizontal wiggle; rightFirst starts rightward. Unlike pulse, idle is left unchanged.
     */
    public final void shake(boolean rightFirst) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        SequenceAction sequence = Actions.sequence();
        if (rightFirst) {
            sequence.addAction(Actions.moveBy(5.0f, 0.0f, 0.5f));
            sequence.addAction(Actions.moveBy(-5.0f, 0.0f, 0.5f));
        } else {
            sequence.addAction(Actions.moveBy(-5.0f, 0.0f, 0.5f));
            sequence.addAction(Actions.moveBy(5.0f, 0.0f, 0.5f));
        }
        // Each one-second cycle nets zero movement, so the button returns to its start position
        // each time.
        addAction(Actions.repeat(-1, sequence));
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void act(float delta) {
        // The frame listener runs after this actor's actions, so it sees positions already updated
        // this frame.
        super.act(delta);
        if (this.frameListener != null) {
            this.frameListener.onFrame(delta);
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final Actor hit(float x, float y, boolean touchable) {
        // Outside the rectangle, a touch is rejected unless no rectangle was set. Inside, the
        // normal Image test still applies, so the rectangle can only narrow the area within the
        // image bounds.
        if (x < this.hitX || x > this.hitWidth + this.hitX || y < this.hitY || y > this.hitY + this.hitHeight) {
            return (this.hitWidth == 0.0f && this.hitHeight == 0.0f) ? super.hit(x, y, touchable) : null;
        }
        return super.hit(x, y, touchable);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final boolean remove() {
        return super.remove();
    }
}
