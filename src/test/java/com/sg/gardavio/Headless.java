package com.sg.gardavio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/**
 * Test support: libGDX's headless backend with a mocked GL, and the game started as DesktopLauncher joins it.
 * Frames are stepped by the test at 60 per second.
 */
public final class Headless {
	public static final float FRAME = 1 / 60f;
	private static boolean backendUp;
	public static GameApplication app;

	static void backend() {
		if (backendUp)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getWidth()).thenReturn(GameApplication.designWidth);
		when(graphics.getHeight()).thenReturn(GameApplication.designHeight);
		when(graphics.getBackBufferWidth()).thenReturn(GameApplication.designWidth);
		when(graphics.getBackBufferHeight()).thenReturn(GameApplication.designHeight);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		backendUp = true;
	}

	/** Starts the game as DesktopLauncher does, on the headless backend. */
	public static GameApplication start() {
		backend();
		DesktopLauncher.installHooks();
		app = new GameApplication();
		app.create();
		app.resize(GameApplication.designWidth, GameApplication.designHeight);
		return app;
	}

	/** Renders the given number of seconds of frames. */
	public static void run(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++)
			app.render();
	}
}
