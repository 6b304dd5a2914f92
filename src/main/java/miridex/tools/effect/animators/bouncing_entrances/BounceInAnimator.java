/*
 * Fades and scales the target in together. With four evenly spaced keyframes, alpha reaches 1 one
 * third of the way through, while scale goes 0.3, overshoots to 1.05, dips to 0.9, then settles at
 * 1.
 */
package miridex.tools.effect.animators.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class BounceInAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1)
        );
    }
}
