/*
 * Slides the target in from the right, starting at measured width plus width (a 200-pixel view
 * starts at 400), then overshoots to -30 and 10 before settling at 0.
 */
package miridex.tools.effect.animators.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class BounceInRightAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth() + target.getWidth(), -30, 10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
