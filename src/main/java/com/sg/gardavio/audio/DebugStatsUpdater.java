/*
 * Copies the frame rate, batch counters, heap sizes divided by 1024, and the number of leaf actors
 * in the whole stage tree into StageManager's fields for DebugOverlay. Returning false keeps it
 * registered.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;

final class DebugStatsUpdater implements Updatable {

    @Override
    public final boolean update(float delta) {
        StageManager.fps = Gdx.graphics.getFramesPerSecond();
        StageManager.maxSpritesInBatch = StageManager.getBatch().maxSpritesInBatch;
        StageManager.renderCalls = StageManager.getBatch().renderCalls;
        StageManager.totalRenderCalls = StageManager.getBatch().totalRenderCalls;

        StageManager.javaHeap = Gdx.app.getJavaHeap() / 1024;
        StageManager.nativeHeap = Gdx.app.getNativeHeap() / 1024;

        StageManager.stageActorCount = StageManager.collectActors(StageManager.getRoot()).size();

        return false;
    }
}
