package com.sg.gardavio.audio;

/**
 * Listener handed to the stage manager on initialization.
 */
public interface StageListener {
}
