/*
 * One timed step of the bombing sequence. On its first call it spawns an explosion at a random
 * point in the owner's bombGroup while blastCount is under maxBlasts, deals the owner's damage to
 * each living, hittable, on-screen plane in the back character layer and plays a sound. It then
 * keeps the sequence waiting until the time it has summed passes interval.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.battle.hud.SceneLayers;

final class SupportPlaneBombListener implements ActorCallback {
    final SupportPlane owner;
    final float interval;
    float timer;

    SupportPlaneBombListener(SupportPlane supportPlane) {
        this.owner = supportPlane;
        this.interval = 0.05f;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        // Effects fire only while timer is still 0; with a delta of 0.016 the timer runs 0.016,
        // 0.032, 0.048, 0.064, so the step finishes on its fifth call.
        if (this.timer == 0.0f) {
            if (this.owner.blastCount < this.owner.maxBlasts) {
                float x = (float) MathUtils.random(700);
                float y = (float) MathUtils.random(100, 800);
                ParticleManager.spawnEffect("baozha5_BX", this.owner.bombGroup, x, y, false);
                this.owner.blastCount++;
            }
            SnapshotArray children = SceneLayers.getBackCharacters().getChildren();
            for (int i = children.size - 1; i >= 0; i--) {
                // Every back-layer child is cast to BasePlane.
                BasePlane plane = (BasePlane) children.get(i);
                if (plane.getHp() > 0) {
                    if (plane.isHittable() && SceneLayers.isInside(plane)) {
                        plane.takeDamage(this.owner.damage);
                    }
                }
            }
            SoundManager.playSound("boom_m.ogg");
        }
        if (this.timer > this.interval) {
            return true;
        }
        this.timer += delta;
        return false;
    }
}
