package com.sg.gardavio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.audio.ScreenManager;
import com.sg.gardavio.audio.StageManager;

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

	/**
	 * A first start from an empty working directory, through the logo, the CG (skipped), the preload and the
	 * guest button, to the built main menu.
	 */
	public static GameApplication toMenu() {
		clearSaves();
		start();
		runUntil(() -> find("cg_button") != null, 10);
		while (find("cg_button") != null)
			click("cg_button");
		if (!runUntil(() -> find("youkemoshi") != null, 30))
			throw new AssertionError("no guest button");
		click("youkemoshi");
		run(1);
		return app;
	}

	/** Renders the given number of seconds of frames. */
	public static void run(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++)
			app.render();
	}

	/** Renders frames until the condition holds, at most the given seconds; answers the condition. */
	public static boolean runUntil(BooleanSupplier condition, float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME) && !condition.getAsBoolean(); i++)
			app.render();
		return condition.getAsBoolean();
	}

	/** Removes the save files from the working directory, as on a first run. */
	public static void clearSaves() {
		new File("sg_game_conan_0").delete();
		new File("sg_game_conan_1").delete();
	}

	public static Object screen() throws Exception {
		Field f = ScreenManager.class.getDeclaredField("currentScreen");
		f.setAccessible(true);
		return f.get(app);
	}

	/** The first visible, touchable image on the stage drawn with the atlas region of that name, or null. */
	public static Image find(String region) {
		return find(StageManager.getStage().getRoot(), region);
	}

	static Image find(Group group, String region) {
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
					&& region.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name))
				return (Image) a;
			if (a instanceof Group) {
				Image found = find((Group) a, region);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Taps the middle of the actor through the stage's input, then renders a frame. */
	public static void click(Actor actor) {
		Stage stage = StageManager.getStage();
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		app.render();
	}

	/** Taps the image drawn with that region; fails when there is none. */
	public static void click(String region) {
		Image image = find(region);
		if (image == null)
			throw new AssertionError("no visible " + region);
		click(image);
	}
}
