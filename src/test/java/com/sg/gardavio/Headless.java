/*
 * Brings the game up on libGDX's headless backend and drives it the way a player would. Frames
 * advance only when a test calls app.render(), and input arrives as synthetic touches on the
 * game's stage. backend() installs the mocked GL and Graphics once per JVM, and start() builds a
 * fresh GameApplication on top of it. The toMenu, toBattle and similar helpers chain a start,
 * waits and clicks to reach a given screen. All state is static and shared by every test class, so
 * the latest start() decides what app, screen() and the finders see.
 */
package com.sg.gardavio;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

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
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ScreenManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.EventSelectScreen;
import com.sg.gardavio.evaluation.MainMenuScreen;
import com.sg.gardavio.evaluation.MainScene;
import com.sg.gardavio.intro.ClueView;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.TeachGroup;

/**
 * Test support: libGDX's headless backend with a mocked GL, and the game started as DesktopLauncher joins it.
 * Frames are stepped by the test at 60 per second.
 */
public final class Headless {
	/**
	 * Both the delta time every frame reports and the unit for turning seconds into frame counts:
	 * one second is 60 renders.
	 */
	public static final float FRAME = 1 / 60f;
	/**
	 * Set once backend() has run. Later calls return at once, so mocks a test installs after its
	 * first call survive later starts.
	 */
	private static boolean backendUp;
	/**
	 * The game started last by start(). Every render, tap and screen lookup goes to it.
	 */
	public static GameApplication app;
	/**
	 * Slot 0's save file as bytes, taken by keepFirstRunMenuSave and written back before each test
	 * of a FromFirstRunMenu class.
	 */
	private static byte[] menuSave;

	/** The headless backend with a mocked GL and a 60 frames/s clock, set up once. */
	public static void backend() {
		if (backendUp)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend's own loop from rendering, so the game advances only
		// through the test's app.render() calls.
		config.updatesPerSecond = -1;
		// The backend gets an empty listener: it only supplies the Gdx services, and the game
		// itself is created separately in start().
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		// Non-zero handles and a success status for every shader query let shader programs compile
		// against the mock.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Program queries answer 1 only for the link status and 0 for everything else, such as
		// counts of active uniforms, so linking succeeds with nothing to enumerate.
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Every framebuffer reports complete, so offscreen buffers can be built.
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		// These are assigned after the backend is built, so they replace what its constructor put
		// into Gdx.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		// Each frame advances game time by exactly 1/60 s, so timed waits depend on the number of
		// renders, not on wall time.
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		// Screen and back buffer both report the design size, so the game is laid out at its
		// design resolution.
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
		// A new GameApplication is made on each call and the static app moves to it. create() and
		// resize() at the design size then follow.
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
		toGuestButton();
		click("youkemoshi");
		run(1);
		return app;
	}

	/** toMenu() up to the guest button: logo, CG skipped, preload. */
	public static void toGuestButton() {
		// With no save files, the start takes the first-run path.
		clearSaves();
		start();
		// Waits up to 10 s for the CG's skip button, then taps it, one frame per tap, until it is
		// gone.
		runUntil(() -> find("cg_button") != null, 10);
		while (find("cg_button") != null)
			click("cg_button");
		// The preload may take up to 30 s of frames. If no guest button appears, the start fails
		// here.
		if (!runUntil(() -> find("youkemoshi") != null, 30))
			throw new AssertionError("no guest button");
	}

	/** For a test class whose every test starts from the state of the first run's menu, on a screen that takes touches. */
	public interface FromFirstRunMenu {
		@BeforeAll
		static void keepFirstRunMenuSave() {
			toMenu();
			runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
			SaveManager.saveSlot(0);
			// The bytes are read right after saving, so they hold exactly the state of the menu
			// that takes touches.
			menuSave = Gdx.files.local("sg_game_conan_0").readBytes();
		}

		@BeforeEach
		default void restoreFirstRunMenuSave() {
			// The wait lets the previous test's screen settle. Overwriting the file and loading
			// slot 0 then puts the game state back to the captured one.
			runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
			Gdx.files.local("sg_game_conan_0").writeBytes(menuSave, false);
			SaveManager.loadSlot(0);
		}
	}

	/** Enters that screen from the current one, then renders a second. */
	public static void enter(GameScreen next) {
		((GameScreen) screen()).enterScreen(next);
		// The current screen must be a GameScreen, or the cast fails. One second, 60 frames, lets
		// the new screen come up before the test looks at it.
		run(1);
	}

	/** The result screen of a won stage, entered from the current screen, its tutorials (8, 9, 20) done. */
	public static void toResultScreen() {
		// The tutorials are marked done before the screen is built from the state.
		for (int id : new int[] { 8, 9, 20 })
			GameState.setAchievement(id, true);
		((GameScreen) screen()).enterScreen(new EvaluationScreen(true));
		// Does not fail when the UI group is still untouchable after 3 s; the caller's checks
		// decide.
		runUntil(() -> Layer.ui.getGroup().isTouchable(), 3);
	}

	/** From a first start to the challenge map, at act 3 with offer 17 owned and those tutorials done. */
	public static void toChallengeMap(int... tutorialsDone) {
		toMenu();
		// One more second after toMenu's own, before the state is changed.
		run(1);
		// The act level and offer 17's purchased flag are set in memory before the event screen is
		// built.
		GameState.setLevelInAct(3);
		ShopConfig.purchasedFlags[17] = true;
		for (int id : tutorialsDone)
			GameState.setAchievement(id, true);
		enter(new EventSelectScreen());
		// click fails if no "02" image is visible on the event screen.
		click("02");
	}

	/** From the menu through role select and stage select (and their tutorials on a first start) to the battle. */
	public static void toBattle() {
		// At most 20 rounds of 2 s each, so up to 40 s of frames. The loop ends as soon as the
		// battle screen is current.
		for (int i = 0; i < 20 && !on(MainScene.class); i++) {
			run(2);
			// On the menu the wanted button is "03"; on any other screen it is "19".
			String target = on(MainMenuScreen.class) ? "03" : "19";
			TeachDialog teach = actor(TeachDialog.class);
			// While a tutorial dialog is up, the button is looked for only inside it; otherwise it
			// is looked for on the whole stage.
			Image button = teach != null ? find(teach, target) : find(target);
			if (button != null)
				click(button);
			else if (teach != null)
				click(teach);
		}
		if (!on(MainScene.class))
			throw new AssertionError("no battle");
	}

	/** Into the battle, past the start clue and the tutorial. */
	public static void enterBattle() {
		toBattle();
		// If no clue shows within 10 s, tapClues finds none and returns after its one-second
		// render.
		runUntil(() -> actor(ClueView.class) != null, 10);
		tapClues();
		// The tutorial is optional: its "07" button is tapped only if a TeachGroup shows within 5
		// s, and one second after that.
		if (runUntil(() -> actor(TeachGroup.class) != null, 5)) {
			run(1);
			click(find(actor(TeachGroup.class), "07"));
		}
		run(1);
	}

	/** Taps the battle's clues away as they take touches. */
	public static void tapClues() {
		// Handles up to 40 clues. The clue is looked up again on every check, since the one tapped
		// may be replaced by the next.
		for (int i = 0; i < 40 && actor(ClueView.class) != null; i++) {
			// Waits up to 2 s until the clue is gone or takes touches, and taps only if one is
			// still there.
			runUntil(() -> actor(ClueView.class) == null || actor(ClueView.class).isTouchable(), 2);
			if (actor(ClueView.class) != null)
				click(actor(ClueView.class));
		}
		run(1);
	}

	/**
	 * Loses the battle to its result screen: the free revive already used, the last life lost brings the revive
	 * offer, whose refusal ends in the defeat.
	 */
	public static void loseBattle() {
		GameState.markIntroPlayed();
		hitHero(0, 0);
		// Two seconds after the hit and after the "X" tap let each result play out. click("X")
		// fails when no X image is visible.
		run(2);
		click("X");
		run(2);
	}

	/** Lets an enemy bullet reach the hero once he can be hit, with the given shields and lives left. */
	public static void hitHero(int shields, int lives) {
		UserPlane hero = SceneLayers.getHero();
		// Waits up to 20 s for a hero that is not flashing, has hp above zero, and has at least
		// one projectile in flight; otherwise it fails.
		if (!runUntil(() -> !hero.isFlashing() && hero.getHp() > 0 && SceneLayers.getProjectileLayer().getChildren().size > 0, 20))
			throw new AssertionError("no bullet to take");
		// shields go to setAmmo and lives to setWeaponIndex. Both are set after the wait, just
		// before the single frame of the hit.
		GameState.setAmmo(shields);
		GameState.setWeaponIndex(lives);
		// The first projectile is moved onto the hero's position, and exactly one frame is
		// rendered with it there.
		SceneLayers.getProjectileLayer().getChildren().first().setPosition(hero.getX(), hero.getY());
		app.render();
	}

	/** Renders the given number of seconds of frames. */
	public static void run(float seconds) {
		// Renders Math.round(seconds / FRAME) frames: run(1) gives 60, run(0.3f) 18, run(0.1f) 6,
		// and less than half a frame gives none.
		for (int i = 0; i < Math.round(seconds / FRAME); i++)
			app.render();
	}

	/** Renders frames until the condition holds, at most the given seconds; answers the condition. */
	public static boolean runUntil(BooleanSupplier condition, float seconds) {
		// The condition is checked before each frame, so one that already holds renders nothing.
		// The final check after the loop is the answer, also after a timeout.
		for (int i = 0; i < Math.round(seconds / FRAME) && !condition.getAsBoolean(); i++)
			app.render();
		return condition.getAsBoolean();
	}

	/** Removes the save files from the working directory, as on a first run. */
	public static void clearSaves() {
		// Relative paths, so the files are removed from the working directory. delete() just
		// returns false for a missing file.
		new File("sg_game_conan_0").delete();
		new File("sg_game_conan_1").delete();
	}

	/**
	 * Reads ScreenManager's private currentScreen field from app by reflection. Reflective
	 * failures become AssertionErrors, so callers need not declare them.
	 */
	public static Object screen() {
		try {
			Field f = ScreenManager.class.getDeclaredField("currentScreen");
			f.setAccessible(true);
			return f.get(app);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the current screen is of that type. */
	public static boolean on(Class<?> screen) {
		// False when there is no current screen, since isInstance(null) is false.
		return screen.isInstance(screen());
	}

	/** The first visible actor of that type on the stage, or null. */
	public static <T extends Actor> T actor(Class<T> type) {
		return actor(StageManager.getStage().getRoot(), type);
	}

	/** The first visible actor of that type in the group, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T actor(Group group, Class<T> type) {
		// Depth first in child order, which is drawing order. An invisible actor is skipped with
		// its whole subtree, and a match is returned before its own children are searched.
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (type.isInstance(a))
				return (T) a;
			if (a instanceof Group) {
				T found = actor((Group) a, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The name of the atlas region the image is drawn with, or null. */
	public static String region(Actor a) {
		// Only an Image whose drawable is a TextureRegionDrawable over an AtlasRegion has a name.
		// Labels, groups and other drawables give null, which never equals a searched name.
		return a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
						? ((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name
						: null;
	}

	/** The first visible, touchable image on the stage drawn with the atlas region of that name, or null. */
	public static Image find(String region) {
		return find(StageManager.getStage().getRoot(), region);
	}

	/** The first visible image in the group drawn with the atlas region of that name, or null. */
	public static Image find(Group group, String region) {
		// The same walk as actor(Group, Class), matched by region name; visibility is the only
		// filter.
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (region.equals(region(a)))
				return (Image) a;
			if (a instanceof Group) {
				Image found = find((Group) a, region);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** All visible images in the group drawn with that region, in drawing order. */
	public static List<Image> images(Group group, String region) {
		List<Image> found = new ArrayList<>();
		// Every match is collected in pre-order, so the list follows drawing order across nested
		// groups.
		for (Actor a : group.getChildren()) {
			if (!a.isVisible())
				continue;
			if (region.equals(region(a)))
				found.add((Image) a);
			if (a instanceof Group)
				found.addAll(images((Group) a, region));
		}
		return found;
	}

	/** Taps the middle of the actor through the stage's input, without rendering (so a test can answer a purchase first). */
	public static void tap(Stage stage, Actor actor) {
		// The actor's centre goes from local to stage to screen coordinates, the last step
		// flipping y, because Stage.touchDown takes screen coordinates.
		Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// Down and up at the same point with pointer 0 and button 0 make a complete click for
		// scene2d listeners. No frame runs, so anything the tap starts waits for the next render.
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** Taps the actor through the game's stage, without rendering. */
	public static void tap(Actor actor) {
		tap(StageManager.getStage(), actor);
	}

	/** Taps the middle of the actor through the stage's input, then renders a frame. */
	public static void click(Actor actor) {
		tap(actor);
		// One frame after the tap lets effects that need a render happen before the caller checks.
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
