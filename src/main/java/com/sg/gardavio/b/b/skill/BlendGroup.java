/*
 * Draws its children with additive blending, adding source alpha onto the destination, then
 * restores standard alpha blending so that actors drawn after it blend normally.
 */
package com.sg.gardavio.b.b.skill;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class BlendGroup extends Group {
    public BlendGroup() {
        setTransform(false);
    }

    @Override
    public final void draw(Batch batch, float f) {
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, f);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
