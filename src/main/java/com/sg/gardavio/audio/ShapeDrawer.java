/*
 * Draws rectangle outlines in the middle of a running Batch, using one shared ShapeRenderer
 * created for up to 1000 vertices.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public final class ShapeDrawer
{
    private static ShapeRenderer renderer;

    static 
    {
        renderer = new ShapeRenderer(1000);
    }

    public static ShapeRenderer getRenderer()
    {
        return renderer;
    }

    public static void drawRect(Batch batch, Color color, float x, float y, float width, float height, float originX, float originY, float rotation)
    {
        ShapeRenderer.ShapeType shapeType = ShapeType.Line;
        // Must be called between batch.begin and batch.end. The batch is ended to flush its
        // sprites, and the outline is drawn with standard alpha blending and the batch's own
        // matrices so it lands in the same coordinates. The batch is then restarted.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        renderer.setTransformMatrix(batch.getTransformMatrix());
        renderer.setColor(color);
        renderer.begin(shapeType);
        // Rotation is in degrees around originX/originY, measured from x,y; scale stays at 1.
        renderer.rect(x, y, originX, originY, width, height, 1.0F, 1.0F, rotation);
        renderer.end();
        batch.begin();
    }
}
