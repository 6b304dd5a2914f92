/*
 * Drops the target from one view height above, overshooting 30 pixels down, bouncing to -10 and
 * settling at 0 while fading in. The height is read when prepare runs.
 */
package miridex.tools.effect.animators.bouncing_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class BounceInDownAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 30, -10, 0)
        );
    }
}
