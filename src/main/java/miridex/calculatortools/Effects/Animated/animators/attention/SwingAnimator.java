/*
 * Swings a view by rotating it to 10, -10, 6, -6, 3 and -3 degrees, so the swing shrinks before it
 * settles back at 0.
 */
package miridex.calculatortools.Effects.Animated.animators.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class SwingAnimator extends BaseAnimator {

    @Override
    public void prepare(View target) {
        getAnimatorAgent()
                .playTogether(
                        ObjectAnimator.ofFloat(target, "rotation", 0,
                                10, -10, 6, -6, 3, -3, 0));
    }
}
