/*
 * Loads the database twice and compares a sample from every section. The first load goes through a
 * FileHandle whose stream hands out at most 3 bytes per read, swapped in by statically mocking
 * AssetPaths.internalFile. The mock ends with the try block, so the second load reads the real
 * file. loaded() reads static tables, so each load replaces what the last one left and the
 * snapshots must be taken in between.
 */
package com.sg.gardavio.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.Headless;
import com.sg.gardavio.audio.AssetPaths;

/** The game database (data/db.pak) as DataLoader.loadDatabase reads it at start. */
class DatabaseLoadTest {

	@Test
	void aStreamGivingFewBytesPerReadLoadsTheSameData() {
		Headless.backend();
		FileHandle db = AssetPaths.internalFile("data/db.pak");
		// as compressed asset streams do, each read hands out fewer bytes than asked for
		FileHandle chunked = new FileHandle("data/db.pak") {
			@Override
			public InputStream read() {
				return new FilterInputStream(db.read()) {
					@Override
					public int read(byte[] b, int off, int len) throws IOException {
						// Caps every bulk read at 3 bytes: a request for 10 gets at most 3. A
						// reader that assumes a full buffer per call would then read the file
						// wrongly.
						return super.read(b, off, Math.min(len, 3));
					}
				};
			}
		};
		// CALLS_REAL_METHODS keeps every other AssetPaths method real. Only this call with exactly
		// this path returns the chunked handle.
		try (MockedStatic<AssetPaths> paths = mockStatic(AssetPaths.class, CALLS_REAL_METHODS)) {
			paths.when(() -> AssetPaths.internalFile("data/db.pak")).thenReturn(chunked);
			DataLoader.loadDatabase();
		}
		List<String> chunkedData = loaded();
		DataLoader.loadDatabase();
		assertEquals(loaded(), chunkedData);
	}

	/** What the sections of the database hold, in file order. */
	private static List<String> loaded() {
		List<String> data = new ArrayList<>();
		// One value is taken from each section in file order, so a misread early in the file also
		// changes every later value.
		data.add(Bullet.getBullet(63).getTexture());
		for (int i = 0; i < 4; i++) {
			AnimationData plane = AnimationData.getEnemyAni(i);
			data.add(plane.getAltName() + Arrays.deepToString(plane.getFrameRects()) + plane.getImageFile() + Arrays.toString(plane.getTags()));
		}
		for (int i = 0; i < 12; i++) {
			AnimationData boss = AnimationData.getBossAni(i);
			data.add(boss.getName() + boss.getAltName() + Arrays.deepToString(boss.getFrameRects()) + Arrays.deepToString(boss.getAttackRects()) + boss.getImageFile());
		}
		data.add(Enemy.getEnemy(15).getName() + Enemy.getEnemy(15).getHp());
		data.add(Achievement.getCount() + Achievement.getAchievement(Achievement.getCount() - 1).getTitle());
		data.add(Story.findByNumber(35).getText());
		return data;
	}
}
