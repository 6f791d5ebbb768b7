/*
 * Adds the frame delta to the age of each entry in SoundManager.playingSounds and removes an entry
 * once its age reaches 0.1 seconds. The keys are copied first, so removing entries inside the loop
 * is allowed.
 */
package com.sg.gardavio.audio;

final class FadeOutUpdater implements Updatable {

    @Override
    public final boolean update(float delta) {
        for (String sound : (Iterable<String>) SoundManager.playingSounds.keys().toArray()) {
            float fade = (Float) SoundManager.playingSounds.get(sound) + delta;

            if (fade >= 0.1f) {
                SoundManager.playingSounds.remove(sound);
            } else {
                SoundManager.playingSounds.put(sound, fade);
            }
        }

        return false;
    }
}
