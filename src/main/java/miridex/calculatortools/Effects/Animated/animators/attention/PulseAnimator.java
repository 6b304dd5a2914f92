/*
 * Pulses a view by scaling it to 110% and back on both axes at the same time, with both animators
 * registered together through getAnimatorAgent.
 */
package miridex.calculatortools.Effects.Animated.animators.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class PulseAnimator extends BaseAnimator {

    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1)
        );
    }
}
