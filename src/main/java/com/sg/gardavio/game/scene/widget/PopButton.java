package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Image used as a button, with optional pulse or shake loops, a custom hit box and a per-frame
 * hook.
 */
public final class PopButton extends Image {
    private FrameListener frameListener;
    private float hitX;
    private float hitY;
    private float hitWidth;
    private float hitHeight;
    private boolean idle = true;

    public PopButton(TextureRegion textureRegion) {
        super(textureRegion);
    }

    /**
     * Endless scale loop about the centre, 0.5 s each way. Clearing idle stops later
     * setRegionScaled calls from resizing.
     */
    public final void pulse(float f) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(f, f, 0.5f));
        sequence.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        addAction(Actions.repeat(-1, sequence));
        this.idle = false;
    }

    /**
     * Local hit box: x as given, y 0, width always 90. If width and height are both zero, the
     * whole actor is hittable.
     */
    public final void setHitArea(float f, float f2) {
        this.hitX = f;
        this.hitY = 0.0f;
        this.hitWidth = 90.0f;
        this.hitHeight = f2;
    }

    /**
     * Anchor codes: 0 bottom-left, 1 bottom-right, 2 centre, 3 top-left, 4 top-right, 5
     * left-middle, 6 right-middle, 7 top-centre, 8 bottom-centre. Other codes do nothing.
     */
    public final void setAnchoredPosition(float f, float f2, int i) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        switch (i) {
            case 0:
                setPosition(f, f2);
                return;
            case 1:
                setPosition(f - getWidth(), f2);
                return;
            case 2:
                setPosition(f - (getWidth() / 2.0f), f2 - (getHeight() / 2.0f));
                return;
            case 3:
                setPosition(f, f2 - getHeight());
                return;
            case 4:
                setPosition(f - getWidth(), f2 - getHeight());
                return;
            case 5:
                setPosition(f, f2 - (getHeight() / 2.0f));
                return;
            case 6:
                setPosition(f - getWidth(), f2 - (getHeight() / 2.0f));
                return;
            case 7:
                setPosition(f - (getWidth() / 2.0f), f2 - getHeight());
                return;
            case 8:
                setPosition(f - (getWidth() / 2.0f), f2);
                return;
            default:
                return;
        }
    }

    public final void setRegion(TextureRegion textureRegion) {
        setRegionScaled(textureRegion, false);
    }

    /**
     * Size changes only while unscaled and idle. With z, size stays and scale fits the region:
     * width 50 and region 100 give scaleX 2. Otherwise size becomes the region size.
     */
    public final void setRegionScaled(TextureRegion textureRegion, boolean z) {
        super.setDrawable(new TextureRegionDrawable(textureRegion));
        if (getScaleX() == 1.0f && getScaleY() == 1.0f && this.idle) {
            if (z) {
                setScaleX(((float) textureRegion.getRegionWidth()) / getWidth());
                setScaleY(((float) textureRegion.getRegionHeight()) / getHeight());
                return;
            }
            setWidth((float) textureRegion.getRegionWidth());
            setHeight((float) textureRegion.getRegionHeight());
        }
    }

    /**
     * Places this button next to actor with gap f: 0 left, 1 right, 2 above, 3 below, 4 centred on
     * it, 5 left top-aligned, 6 right top-aligned, 7 above right-aligned, 8 below right-aligned.
     */
    public final void alignTo(Actor actor, int i, float f) {
        switch (i) {
            case 0:
                setPosition((actor.getX() - getWidth()) - f, actor.getY());
                return;
            case 1:
                setPosition(actor.getX() + actor.getWidth() + f, actor.getY());
                return;
            case 2:
                setPosition(actor.getX(), actor.getY() + actor.getHeight() + f);
                return;
            case 3:
                setPosition(actor.getX(), (actor.getY() - getHeight()) - f);
                return;
            case 4:
                setPosition((actor.getX() + (actor.getWidth() / 2.0f)) - (getWidth() / 2.0f), (actor.getY() + (actor.getHeight() / 2.0f)) - (getHeight() / 2.0f));
                return;
            case 5:
                setPosition((actor.getX() - getWidth()) - f, (actor.getY() + actor.getHeight()) - getHeight());
                return;
            case 6:
                setPosition(actor.getX() + actor.getWidth() + f, (actor.getY() + actor.getHeight()) - getHeight());
                return;
            case 7:
                setPosition((actor.getX() + actor.getWidth()) - getWidth(), actor.getY() + actor.getHeight() + f);
                return;
            case 8:
                setPosition((actor.getX() + actor.getWidth()) - getWidth(), (actor.getY() - getHeight()) - f);
                return;
            default:
                return;
        }
    }

    public final void setFrameListener(FrameListener frameListener2) {
        this.frameListener = frameListener2;
    }

    public final void setClickListener(ActionListener actionListener) {
        addClickListener("sure.ogg", actionListener);
    }

    public final void addClickListener(String str, ActionListener actionListener) {
        addListener(new ButtonClickListener(this, str, actionListener));
    }

    /**
     * Endless 5-unit horizontal wiggle; z starts rightward. Unlike pulse, idle is left unchanged.
     */
    public final void shake(boolean z) {
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        SequenceAction sequence = Actions.sequence();
        if (z) {
            sequence.addAction(Actions.moveBy(5.0f, 0.0f, 0.5f));
            sequence.addAction(Actions.moveBy(-5.0f, 0.0f, 0.5f));
        } else {
            sequence.addAction(Actions.moveBy(-5.0f, 0.0f, 0.5f));
            sequence.addAction(Actions.moveBy(5.0f, 0.0f, 0.5f));
        }
        addAction(Actions.repeat(-1, sequence));
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void act(float f) {
        super.act(f);
        // The frame hook runs after this frame's actions.
        if (this.frameListener != null) {
            this.frameListener.onFrame(f);
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final Actor hit(float f, float f2, boolean z) {
        // A point outside the hit box misses, unless no box is set.
        if (f < this.hitX || f > this.hitWidth + this.hitX || f2 < this.hitY || f2 > this.hitY + this.hitHeight) {
            return (this.hitWidth == 0.0f && this.hitHeight == 0.0f) ? super.hit(f, f2, z) : null;
        }
        return super.hit(f, f2, z);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final boolean remove() {
        return super.remove();
    }
}
