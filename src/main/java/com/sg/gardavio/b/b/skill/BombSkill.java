/*
 * Projectile whose update is empty: no bounds release, collision checks or cooldown countdown.
 */
package com.sg.gardavio.b.b.skill;

public class BombSkill extends BaseSkill {

    @Override
    public final void update() {
    }
}
