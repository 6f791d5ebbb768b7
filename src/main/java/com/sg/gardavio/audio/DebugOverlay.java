/*
 * Draws the statistics held in StageManager's static fields as text at the stage origin, using the
 * debug font that init colours green. DebugStatsUpdater writes those values in render before the
 * stage draws, so while not paused each frame shows that frame's numbers. The text is rebuilt on
 * every draw.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

final class DebugOverlay extends Actor {

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        StringBuilder sb = new StringBuilder();
        sb.append("pause : " + StageManager.paused + "\r\n\r\n");
        sb.append("fps : " + StageManager.fps + "\r\n");
        sb.append("maxSpritesInBatch : " + StageManager.maxSpritesInBatch + "\r\n");
        sb.append("renderCalls : " + StageManager.renderCalls + "\r\n");
        sb.append("totalRenderCalls : " + StageManager.totalRenderCalls + "\r\n\r\n");
        sb.append("javaHeap : " + StageManager.javaHeap + " b\r\n");
        sb.append("nativeHeap : " + StageManager.nativeHeap + " b\r\n\r\n");
        sb.append("updateServices : " + StageManager.updaters.size + " \r\n");
        sb.append("stageActorCount : " + StageManager.stageActorCount + " \r\n");

        StageManager.debugFont.draw(batch, sb, 0, 0);
    }
}
