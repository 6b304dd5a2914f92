/*
 * Adds two animators that play together on the target, taking scaleX and scaleY from 1 to 0.9 and
 * back to 1, a brief ten percent shrink.
 */
package miridex.tools.effect.animators.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class ReversedPulseAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f, 1f)
        );
    }
}
