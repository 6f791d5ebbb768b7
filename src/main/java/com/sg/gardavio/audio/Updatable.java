package com.sg.gardavio.audio;

/**
 * Updatable must return false to be registered in next update calls.
 */
public interface Updatable {

    /**
     * Return true to be removed from the updaters after this call; false keeps it running.
     */
    boolean update(float tpf);
}
