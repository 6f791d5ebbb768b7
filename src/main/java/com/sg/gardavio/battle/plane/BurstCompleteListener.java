package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.animation.ActorCallback;

/**
 * 暴走动画回调监听器
 * <p>
 * 当 "baozou3" 动画播放完成后, 重置并重新开火, 若待播动画仍为暴走则重新创建暴走特效;
 * 最后切换到待播动画
 */
final class BurstCompleteListener implements ActorCallback {
    final UserPlane plane;

    /**
     * 暴走动画监听器构造函数
     *
     * @param plane 飞机实例
     */
    BurstCompleteListener(UserPlane plane) {
        this.plane = plane;
    }

    /**
     * 动画播放完成时的回调
     *
     * @param actor 播放完动画的飞机, 类型为UserPlane
     */
    @Override
    public final void visit(Actor actor) {
        UserPlane p = (UserPlane) actor;
        // Only the end of the exit animation re-arms firing. If a new burst was queued meanwhile,
        // the looping effect is rebuilt; pendingAnimation must not be null here.
        if (p.getName().equals("baozou3")) {
            plane.resetState();
            plane.startAllComponents();
            if (plane.pendingAnimation.equals("baozou2")) {
                if (plane.burstEffect != null) {
                    plane.burstEffect.free();
                }
                plane.burstEffect = UserPlane.createEffect(plane.burstEffectNames[p.type][2], plane.effectGroup);
                plane.burstEffect.setLoop(true);
            }
        }

        // The pending animation is always applied, whatever animation finished.
        plane.flushPendingAnimation();
    }
}
