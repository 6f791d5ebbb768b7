package com.sg.gardavio.intro;

/**
 * Callback interface for tutorial dialog events.
 * <p>
 * Provides hooks to react when a tutorial begins and when it is dismissed.
 * </p>
 * <p>
 * Used by the tutorial system to trigger gameplay actions after the player
 * confirms a tutorial hint.
 * </p>
 */
public interface TeachCallback {
    /**
     * Called when the tutorial dialog is closed by the player.
     */
    public abstract void onFinish();

    /**
     * Called at the start of say before anything is shown, even for an empty message.
     */
    public abstract void onBegin();
}
