/*
 * Holds a single stage, its sprite batch and shader, one group per Layer, and a keyed table of
 * Updatable services, all in static fields. init must run before the other methods, since they use
 * the stage or batch it creates. Each render call runs the updaters unless paused, clears the
 * screen, re-sorts the layers that have a comparator, then acts and draws the stage.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sg.gardavio.GameApplication;

import java.util.Vector;

/**
 *
 * Basic stage management functionality. As stage is used heavily in the game
 * this class tries to provide the basic functionality.
 */
public final class StageManager {

    private static Stage stage;
    private static SpriteBatch batch;
    static ShaderProgram shader;
    private static StageListener listener;
    private static float offsetX, elapsed;
    private static double totalTime;
    // Used by the debug overlay
    static int fps, maxSpritesInBatch, renderCalls;
    static int totalRenderCalls;
    static long javaHeap, nativeHeap;
    static int stageActorCount;
    static BitmapFont debugFont;
    // Services will be updated automatically by the rendering method.
    static ObjectMap updaters = new ObjectMap();
    // GLSL shaders cached rendering shaders only when needed.
    private static ObjectMap shaderCache = new ObjectMap();
    // Clear screen color. Can be configured by the app
    private static Color clearColor = Color.BLACK;
    // Fixed time step period (1/30 s).
    private static float fixedStep = 1 / 30f;
    private static long lastTimeNanos = 0;

    public static float getFixedStep() {
        return fixedStep;
    }
    // When set, the registered updaters are not run.
    static boolean paused = false;
    private static float timeScale = 1f;

    public static void render(float delta) {

        // Update services.
        if (!paused) {
            // Values are copied before the loop, so an updater may register others while it runs.
            // An updater that returns true is removed by looking up its key by identity; for
            // example, true from the BackKeyUpdater removes the "deviceKeyUpdate" entry.
            for (Updatable s : (Iterable<Updatable>) updaters.values().toArray()) {

                if (s.update(delta)) {
                    updaters.remove(updaters.findKey(s, true));
                }
            }
        }

        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b,
                clearColor.a);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The updaters get the caller's delta, while the stage acts on libGDX's own frame delta,
        // which is also added to totalTime.
        float frameDelta = Gdx.graphics.getDeltaTime();

        for (Layer layer : Layer.values()) {

            // Only layers with a comparator are re-sorted. Their children then draw in comparator
            // order on every frame, even after they move.
            if (layer.getComparator() != null) {

                // Perform a manual sort.
                Sort.instance().sort(layer.getGroup().getChildren(), layer.getComparator());
            }
        }

        // After sort we perform drawing and updating.
        stage.act(frameDelta);
        stage.draw();

        totalTime += frameDelta;
    }

    public static void init(float width, float height, float offsetX,
            StageListener listener) {
        StageManager.offsetX = offsetX;
        elapsed = 0;
        StageManager.listener = listener;

        ShaderProgram shader;

        // Check if shader already cached and reuse since all are default.
        Object shaderFile = "default";
        // The shader is looked up by name in shaderCache, so later init calls reuse the program
        // built the first time.
        shader = (ShaderProgram) shaderCache.get(shaderFile);

        if (shader == null) {

            if (shaderFile.equals("default")) {
                // Default LibGdx shader
                shader = SpriteBatch.createDefaultShader();
            } else {
                // A named shader is built from the vertex and fragment sources at the shader path
                // plus .vs and .fs. A failed compile throws with the GL log.
                String shaderPath = AssetPaths.shaderPath((String) shaderFile);
                shader = new ShaderProgram(AssetPaths.internalFile(shaderPath + ".vs"),
                        AssetPaths.internalFile(shaderPath + ".fs"));

                if (!shader.isCompiled()) {
                    throw new GdxRuntimeException("Could not compile shader program: " + shader.getLog());
                }
            }

            shaderCache.put(shaderFile, shader);
        }

        StageManager.shader = shader;
        // Keep this after the shader initialization.
        batch = new ShaderSpriteBatch(shader);

        FitViewport viewport = new FitViewport(width, height);
        stage = new Stage(viewport, batch);

        // A yDown ortho camera makes y grow downward. The translate then shifts the view
        // horizontally by offsetX world units.
        getCamera().setToOrtho(true, width, height);
        getCamera().translate(offsetX, 0);

        // Assign input events rather than each screen.
        Gdx.input.setInputProcessor(stage);

        // Layers are created after the stage exists, because each group is sized to it.
        createLayers();

        if (GameApplication.debug) {
            debugFont = AssetPaths.getDefaultFont();
            debugFont.setColor(Color.GREEN);

            // Debug overlay to be shown only in case of debugging.
            Actor debugActor = new DebugOverlay();
            debugActor.setName("debugActor");
            // The overlay is added after the layer groups, so it draws above every layer.
            stage.addActor(debugActor);

            // Register the debug stats updater
            registerUpdater("debugUpdate", new DebugStatsUpdater());
        }

        int vx = stage.getViewport().getScreenX();
        int vy = stage.getViewport().getScreenY();
        int vwidth = stage.getViewport().getScreenWidth();
        int vheight = stage.getViewport().getScreenHeight();
        float wx = stage.getViewport().getWorldWidth();
        float wy = stage.getViewport().getWorldHeight();

        System.out.println(vx + "," + vy + "," + vwidth + "," + vheight + " ___ " + wx + "," + wy);
    }

    /**
     * Passing false for centerCamera keeps the offsetX translation set in init instead of
     * recentring the camera.
     */
    protected static void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    public static void setClearColor(Color color) {
        clearColor = color;
    }

    public static void clearGroup(Layer layer) {
        layer.getGroup().clear();
    }

    public static void addActorToGroup(Layer layer, Actor actor) {
        layer.getGroup().addActor(actor);
    }

    /**
     * A null updater is ignored. A repeated key replaces the earlier updater, so each key holds at
     * most one service.
     */
    public static void registerUpdater(String key, Updatable updater) {
        if (updater != null) {
            updaters.put(key, updater);
        }
    }

    public static float getDeltaTime() {
        return Gdx.graphics.getDeltaTime();
    }

    /**
     * Walks the group tree depth first and returns only leaf actors: groups themselves are not
     * added, and an actor named debugActor is skipped. begin and end pin a snapshot of the
     * children for the loop.
     */
    static Vector collectActors(Group group) {
        Vector v = new Vector();
        SnapshotArray<Actor> arr = group.getChildren();
        arr.begin();

        for (int i = 0; i < arr.size; i++) {
            Actor actor = arr.get(i);
            // Recursive sub group.
            if (actor instanceof Group) {

                v.addAll(collectActors((Group) actor));

            } // Ignore debug overlay from this.
            else if (actor.getName() == null || !actor.getName().equals("debugActor")) {
                v.add(actor);
            }
        }

        arr.end();

        return v;
    }

    public static SpriteBatch getBatch() {
        return batch;
    }

    public static float getHeight() {
        return stage.getHeight();
    }

    public static Stage getStage() {
        return stage;
    }

    // Clears listeners from stage root
    public static void clearListeners() {
        stage.getRoot().clearListeners();
    }

    public static void clearAllGroups() {
        for (Layer layer : Layer.values()) {
            layer.getGroup().clear();
        }
    }

    public static Group getRoot() {
        return stage.getRoot();
    }

    /**
     * One PausableGroup is added per Layer in enum order, each sized to the stage, so later layers
     * draw above earlier ones.
     */
    private static void createLayers() {
        for (Layer layer : Layer.values()) {

            PausableGroup g = new PausableGroup();
            g.setSize(stage.getWidth(), stage.getHeight());

            layer.setGroup(g);

            stage.addActor(g);
        }
    }

    /**
     * The cast holds because the FitViewport built in init creates an OrthographicCamera.
     */
    private static OrthographicCamera getCamera() {
        return (OrthographicCamera) stage.getCamera();
    }
}
