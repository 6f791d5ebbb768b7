/*
 * Animates a CounterLabel from zero up to a target value over a fixed time, as a per-frame
 * callback that EvaluationScreen wraps into an action; elapsed time builds up across calls.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.display.CounterLabel;

final class CountUpAction
implements ActorCallback {
    final int target;
    final int start;
    final float duration;
    final CounterLabel label;
    float elapsed;
    int range;

    CountUpAction(int targetValue, float duration, CounterLabel counter) {
        this.elapsed = 0.0f;
        this.target = targetValue;
        this.start = 0;
        this.duration = duration;
        this.label = counter;
        this.range = this.target - this.start;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        boolean bl;
        this.elapsed += f;
        if (this.elapsed >= this.duration) {
            this.label.setValue(this.target);
            bl = true;
        } else {
            // Linear step: with target 100, duration 1.0 and elapsed 0.25 this gives 0 + 100 *
            // 0.25 / 1.0 = 25, and the cast truncates. With a zero duration the branch above is
            // taken on the first call whenever the frame delta is not negative, so this division
            // is skipped.
            int n = (int)(this.start + this.range * this.elapsed / this.duration);
            this.label.setValue(n);
            bl = false;
        }
        return bl;
    }
}
