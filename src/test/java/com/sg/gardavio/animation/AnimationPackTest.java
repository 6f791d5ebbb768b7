/*
 * Queues the frame animations of pack "liaoji4" through DataLoader, and
 * AssetLoader.finishLoading() completes the load before isLoaded is asked. Disposing the pack by
 * the same name must leave AnimationManager reporting it as not loaded.
 */
package com.sg.gardavio.animation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.data.DataLoader;

/** Frame animation packs, queued through DataLoader and released by name. */
class AnimationPackTest {

	@Test
	void releasingAPackOfSeveralAnimationsDropsThemAll() {
		Headless.backend();
		DataLoader.loadPacks("liaoji4");
		AssetLoader.finishLoading();
		assertTrue(AnimationManager.isLoaded("liaoji4"));
		DataLoader.disposePacks("liaoji4");
		assertFalse(AnimationManager.isLoaded("liaoji4"));
	}
}
