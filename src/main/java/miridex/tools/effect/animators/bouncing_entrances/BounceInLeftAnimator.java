/*
 * Slides the target in from one view width to the left, overshooting 30 pixels right, back to -10,
 * then 0, while fading in.
 */
package miridex.tools.effect.animators.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class BounceInLeftAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 30, -10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
