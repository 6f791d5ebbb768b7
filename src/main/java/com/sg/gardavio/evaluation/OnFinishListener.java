/*
 * Callback that PreloadProgressAction invokes once preloading and the startup setup are complete.
 */
package com.sg.gardavio.evaluation;

public interface OnFinishListener {
    void onFinish();
}
