/*
 * Static audio front end over libGDX Music and Sound, loading assets through AssetLoader on first
 * use and caching them by name. One looping background track (selectMusic, then resumeMusic) and
 * one non-looping track can play side by side. playSound, playOggSound and loopSound record each
 * name in playingSounds and do not start a name already recorded there. A FadeOutUpdater is
 * registered with StageManager when the class loads. The mute flags stop playback and block new
 * starts.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.gardavio.data.DataLoader;

public final class SoundManager {
    static Music currentMusic;
    static Music onceMusic;
    private static boolean musicMuted;
    private static boolean soundMuted;
    private static String[] soundList;
    private static float musicVolume = 1.0F;
    private static float soundVolume = 1.0F;
    /**
     * Shared by both music tracks; dispose unloads every entry.
     */
    static ObjectMap musicCache = new ObjectMap();
    private static ObjectMap soundCache = new ObjectMap();
    /**
     * Maps each loop id to its sound name so stopSound can drop the entry.
     */
    private static LongMap loopSoundNames = new LongMap();
    /**
     * Maps names to 0.0F; while a name is a key here, playSound, playOggSound and loopSound return
     * -1 for it.
     */
    static ObjectMap playingSounds = new ObjectMap();

    static {
        StageManager.registerUpdater("soundUpdate", new FadeOutUpdater());
    }

    /**
     * Starts only when a track is selected, music is not muted and the track is not already
     * playing; volume and looping are set each time.
     */
    public static void resumeMusic() {
        if (currentMusic != null && !musicMuted && !currentMusic.isPlaying()) {
            currentMusic.setVolume(musicVolume);
            currentMusic.setLooping(true);
            currentMusic.play();
        }
    }

    /**
     * Only selects the track; it stays silent until resumeMusic is called.
     */
    public static void selectMusic(String name) {
        stopMusic();
        if (!musicCache.containsKey(name)) {
            currentMusic = AssetLoader.loadMusic(name);
            musicCache.put(name, currentMusic);
        }

        currentMusic = (Music) musicCache.get(name);
    }

    /**
     * Muting stops rather than pauses the track and also stops all sounds; unmuting restarts only
     * the music, while sounds wait for later play calls.
     */
    public static void setMuted(boolean muted) {
        musicMuted = muted;
        if (currentMusic != null) {
            if (musicMuted) {
                currentMusic.stop();
            } else {
                resumeMusic();
            }
        }

        soundMuted = muted;
        if (musicMuted) {
            stopAllSounds();
        }

    }

    public static void pauseMusic() {
        if (currentMusic != null) {
            currentMusic.pause();
        }

    }

    public static void playMusicOnce(String name) {
        stopOnceMusic();
        if (!musicCache.containsKey(name)) {
            onceMusic = AssetLoader.loadMusic(name);
            musicCache.put(name, onceMusic);
        }

        onceMusic = (Music) musicCache.get(name);
        // currentMusic is left alone, so both tracks can play together.
        if (onceMusic != null && !musicMuted && !onceMusic.isPlaying()) {
            onceMusic.setVolume(musicVolume);
            onceMusic.setLooping(false);
            onceMusic.play();
        }

    }

    public static long playSound(String name) {
        long id = -1L;
        // The name is marked as playing before loading, so it stays blocked even when no Sound
        // loads and -1 is returned.
        if (!soundMuted && !playingSounds.containsKey(name)) {
            playingSounds.put(name, 0.0F);
            Sound sound = loadSound(name);
            if (sound != null) {
                id = sound.play(soundVolume);
            }
        }

        return id;
    }

    public static void stopMusic() {
        if (currentMusic != null) {
            currentMusic.stop();
        }

    }

    public static long playOggSound(String name) {
        long id = -1L;
        // The key includes the extension: "hit" becomes "hit.ogg", so stopSound needs the full
        // file name.
        String fileName = name + ".ogg";
        if (!soundMuted && !playingSounds.containsKey(fileName)) {
            playingSounds.put(fileName, 0.0F);
            Sound sound = loadSound(fileName);
            if (sound != null) {
                id = sound.play(soundVolume);
            }
        }

        return id;
    }

    public static void resumeSounds() {
        for (Object o : soundCache.values())
            if (o != null)
                ((Sound) o).resume();

    }

    public static long loopSound(String name) {
        long id;
        if (!soundMuted && !playingSounds.containsKey(name)) {
            Sound sound = loadSound(name);
            id = sound != null ? sound.loop(soundVolume) : -1L;
            loopSoundNames.put(id, name);
            playingSounds.put(name, 0.0F);
        } else {
            id = -1L;
        }

        return id;
    }

    /**
     * Covers only sounds already in the cache, plus the one-shot track; currentMusic keeps
     * playing.
     */
    public static void stopAllSounds() {
        for (Object o : soundCache.keys())
            stopSound((String) o);
        stopOnceMusic();
    }

    public static void pauseAll() {
        if (currentMusic != null) {
            currentMusic.pause();
        }

        for (Object o : soundCache.values())
            if (o != null)
                ((Sound) o).pause();

    }

    public static void stopSound(String name) {
        // May load and cache a sound that was never played, just to stop it.
        Sound sound = loadSound(name);
        if (sound != null)
            sound.stop();
        playingSounds.remove(name);
        // findKey matches the name by reference (identity true); when nothing matches, it returns
        // -1 and the -1 key is removed instead.
        loopSoundNames.remove(loopSoundNames.findKey(name, true, -1L));
    }

    /**
     * Whatever AssetLoader returns is cached, null included, so a missing sound is not looked up
     * again until dispose clears the cache.
     */
    private static Sound loadSound(String name) {
        if (!soundCache.containsKey(name)) {
            if (!soundCache.containsKey(name)) {
                Sound sound = AssetLoader.loadSoundAsset(name);
                soundCache.put(name, sound);
            }

            soundCache.put(name, AssetLoader.loadSoundAsset(name));
        }

        return (Sound) soundCache.get(name);
    }

    public static void resumeAll() {
        resumeMusic();
        resumeSounds();
    }

    /**
     * Stops playback before unloading every cached asset and emptying all four maps.
     */
    public static void dispose() {
        stopMusic();
        stopAllSounds();
        for (Object o : musicCache.values()) AssetLoader.unload(o);

        for (Object o : soundCache.values())
            if (o != null)
                AssetLoader.unload(o);

        musicCache.clear();
        soundCache.clear();
        loopSoundNames.clear();
        playingSounds.clear();
    }

    public static void preloadEffects() {
        AssetLoader.preloadSound("aaa.ogg");
        AssetLoader.preloadMusic("cgbg.ogg");
        AssetLoader.preloadSound("dududu.ogg");
        AssetLoader.preloadSound("flash.ogg");
        AssetLoader.preloadSound("helicopter.ogg");
        AssetLoader.preloadSound("kakaka.ogg");
        AssetLoader.preloadSound("laugh.ogg");
        AssetLoader.preloadSound("star.ogg");
        AssetLoader.preloadSound("shua.ogg");
    }

    public static void loadSoundList() {
        String folder = "sound/";
        String fileName = "list.txt";
        StringBuilder builder = new StringBuilder();
        // Reads sound/list.txt and preloads each listed name; the names are also kept in
        // soundList.
        String[] names = DataLoader.readLines(builder.append(folder).append(fileName).toString());
        soundList = names;
        for (String s : names)
            AssetLoader.preloadSound(s);

    }

    private static void stopOnceMusic() {
        if (onceMusic != null) {
            onceMusic.stop();
        }

    }
}
