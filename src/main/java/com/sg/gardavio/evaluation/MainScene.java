/*
 * Battle screen that forwards per-frame updates to the battle state, characters and HUD, and turns
 * touch drags into hero steering. Touch positions are kept per pointer id in two static arrays:
 * onTouchDown records the start point, and each drag steers by the difference from the last
 * recorded point and then records the new one, so steering is incremental. Updates and new touches
 * are skipped while the scene is dimmed, and touches are refused while the hero is invincible or
 * dead.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.particle.AssetCleaner;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.hud.GameState;
import com.sg.gardavio.battle.hud.SceneLayers;

public final class MainScene extends GameScreen {
	AssetCleaner scene;
	BattleHud battleHud;
	GameState gameState;
	private static float touchDownX[] = new float[10];
	private static float touchDownY[] = new float[10];

	/**
	 * Pointer ids of 10 or more are not recorded, and onTouchDragged returns early for them.
	 */
	private static void recordTouch(int slot, float x, float y) {
		if (slot < touchDownX.length) {
			touchDownX[slot] = x;
			touchDownY[slot] = y;
		}
	}

	@Override
	public final boolean handlesInput() {
		return true;
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onCreate() {
		gameState = GameState.getInstance();
		gameState.enter(this);

		SceneLayers.enter(this);
		battleHud = BattleHud.getInstance();
		battleHud.initialize(this);
	}

	@Override
	public final boolean onTouchDown(int sX, int sY, int pID) {
		if (!SceneLayers.isRunning())
			return false;
		if (SceneLayers.isDimmed())
			return false;
		if (SceneLayers.getHero().isInvincible())
			return false;
		if (!SceneLayers.getHero().isAlive())
			return false;

		recordTouch(pID, sX, sY);

		return true;
	}

	@Override
	public void update() {
		if (!SceneLayers.isDimmed()) {
			gameState.update();
			SceneLayers.updateCharacters();
			battleHud.refreshHud();
		}
	}

	@Override
	public final void onTouchDragged(int sX, int sY, int pID) {
		if (pID >= touchDownX.length)
			return;

		// 横向拖动按 680/480 放大
		float deltaX = (sX - touchDownX[pID]) * 680f / 480f;
		// With that horizontal scale, a 48-pixel sideways drag becomes 68 units, while the
		// vertical delta is used as is.
		float deltaY = sY - touchDownY[pID];

		// The point is recorded before the state checks, so a drag made while steering is blocked
		// does not cause a jump once steering resumes.
		recordTouch(pID, sX, sY);

		if (!SceneLayers.isRunning())
			return;
		if (SceneLayers.isDimmed())
			return;

		UserPlane plane = SceneLayers.getHero();
		if (plane.isInvincible())
			return;
		if (!plane.isAlive())
			return;

		plane.steer(deltaX, deltaY);

		// The camera follows the plane only when SceneLayers reports nothing pending.
		if (!SceneLayers.isPending()) {
			SceneLayers.scrollCamera((Actor) plane);
		}
	}

	/**
	 * Sets the steer input to zero, under the same running, invincible and alive checks that drags
	 * use.
	 */
	@Override
	public void stopSteering() {
		if (!SceneLayers.isRunning())
			return;
		UserPlane plane = SceneLayers.getHero();
		if (plane.isInvincible())
			return;
		if (!plane.isAlive())
			return;
		plane.steer(0, 0);
	}

	/**
	 * Stops the hero's components, tears down the state, layers and HUD, prints in kilobytes how
	 * much heap AssetCleaner.clean frees between two gc calls, and then reindexes the effect
	 * files.
	 */
	@Override
	public final void dispose() {
		SceneLayers.getHero().stopAllComponents();
		gameState.exit();
		SceneLayers.reset();
		battleHud.dispose();
		scene = null;
		System.out.println("GMainScene.dispose()");
		System.gc();
		long jvmSize = Gdx.app.getJavaHeap();
		AssetCleaner.clean();
		System.gc();
		jvmSize -= Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + jvmSize / 1024);

		ParticleManager.indexEffectFiles();
	}

	@Override
	public void pause() {
		BattleHud hud = BattleHud.getInstance();
		hud.openPauseMenu();
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}
}
