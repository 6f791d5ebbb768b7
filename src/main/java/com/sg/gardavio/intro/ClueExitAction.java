/*
 * Runs when the story panel leaves. It turns off the scene dimming that the ClueView constructor
 * turned on, resumes sounds, and removes both the view and its shade, which sits separately on the
 * UI layer.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.battle.hud.SceneLayers;

/**
 * 剧情面板结束退出时的动作，恢复声音并移除场景组件。
 */
final class ClueExitAction implements ActorCallback {
    final ClueView clueView;

    ClueExitAction(ClueView clueView) {
        this.clueView = clueView;
    }

    @Override
    public final boolean act(float delta, Actor target) {
        SceneLayers.setDimmed(false);
        SoundManager.resumeSounds();
        clueView.remove();
        clueView.shade.remove();
        return true;
    }
}
