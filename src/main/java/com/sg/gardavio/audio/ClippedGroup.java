/*
 * Group that can limit the drawing and hit testing of its children to a rectangle. enableClipping
 * sets the rectangle at x 0, the given startY and width, and a fixed height of 350, and turns
 * clipping on. draw flushes the batch, opens a scissor area offset by the group's position, draws
 * the children, then closes it. hit returns null for points outside the rectangle while clipping
 * is on.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClippedGroup extends Group {

    float clipX, clipY, clipWidth, clipHeight;
    boolean clipEnabled;

    public final void enableClipping(float startY, float width) {
        clipX = 0f;
        clipY = startY;
        clipWidth = width;
        clipHeight = 350f;
        clipEnabled = true;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Nothing to draw when the clip area is empty.
        if (clipEnabled && (clipWidth < 1 || clipHeight < 1)) {
            return;
        }

        // Flush the batch before clipping.
        batch.end();
        batch.begin();

        // clipBegin returns false when the scissor area is empty, and clipEnd must then not be
        // called, so the result is kept in clip.
        int clip = clipEnabled && clipBegin(clipX + getX(), clipY + getY(),
                clipWidth, clipHeight) ? 1 : 0;

        super.draw(batch, parentAlpha);

        if (clip == 1) {
            // The batch is flushed before clipEnd so the children drawn inside the clip are
            // rendered while the scissor is still active.
            batch.end();
            clipEnd();
            batch.begin();
        }

    }

    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // Return null if the actor is clipped.
        return ((x < clipX || x > clipWidth + clipX || y < clipY
                || y > clipY + clipHeight)
                ? (clipEnabled ? null : super.hit(x, y, touchable))
                : super.hit(x, y, touchable));
    }
}
