package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.evaluation.EvaluationScreen2;
import com.sg.gardavio.evaluation.LoadingScreen;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.transition.ScreenTransition;

import java.util.Vector;

public abstract class UiScreen extends GameScreen {
    /**
     * Static, so one history is shared by every UiScreen instance.
     */
    private static HistoryStack screenStack = new HistoryStack();
    private Vector loadedAtlases = new Vector();

    public static void addToUiLayer(Actor actor) {
        StageManager.addActorToGroup(Layer.ui, actor);
    }

    /**
     * Every transition through enterScreen or enterScreenWithArgs records this screen so
     * enterNextScreen can return to it, except a loading screen that has handed over and the card
     * pick of a won stage, which are not entered twice.
     */
    private void enterAndRegister(GameScreen next, ScreenTransition transition) {
        super.enterScreenWithArgs(next, transition);
        if (!(this instanceof LoadingScreen || this instanceof EvaluationScreen2))
            screenStack.add(this);
    }

    /**
     * The path is built as "ui/" + name + ".pack", e.g. "shop" gives "ui/shop.pack". Each path is
     * recorded once so dispose unloads it once.
     */
    public final TextureAtlas loadAtlas(String atlasName) {
        String atlasPath = "ui/" + atlasName + ".pack";
        if (!loadedAtlases.contains(atlasPath)) {
            loadedAtlases.add(atlasPath);
        }
        return AssetLoader.loadAtlas(atlasPath);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public final void enterScreen(GameScreen next) {
        enterAndRegister(next, null);
    }

    @Override
    public final void enterScreenWithArgs(GameScreen next, ScreenTransition transition) {
        enterAndRegister(next, transition);
    }

    @Override
    public void onUpdate() {
    }

    /**
     * Unloads only atlases requested through loadAtlas. Clearing the list makes a second dispose
     * unload nothing.
     */
    @Override
    public void dispose() {
        StageManager.clearGroup(Layer.ui);
        for (int i = 0; i < loadedAtlases.size(); i++) {
            String atlasPath = (String) loadedAtlases.get(i);
            AssetLoader.unload(atlasPath);
            System.out.println("unloadAtlas:" + atlasPath);
        }
        loadedAtlases.clear();
    }

    public final void enterNextScreen() {
        if (!screenStack.isEmpty()) {
            // The tutorial, offer and touch gate of the screen left go with it.
            StageManager.clearGroup(Layer.top);
            Layer.ui.getGroup().setTouchable(Touchable.enabled);
            SupplyDialog.releaseDialog();
            GameApplication.clearPendingAction();
            // Not recorded, so the pop below takes the screen returned to off the history.
            super.enterScreenWithArgs(screenStack.peek(), null);
            screenStack.pop();
            return;
        }
        // With an empty history, the application back handler takes over.
        GameApplication.backHandler.handleBack();
    }
}
