/*
 * Raises the target from its measured height below its place, overshooting to -30 pixels, then 10,
 * settling at 0 while fading in.
 */
package miridex.tools.effect.animators.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class BounceInUpAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), -30, 10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
