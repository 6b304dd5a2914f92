package miridex.tools.effect.animators.specials;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Grows the view to 1.5 times its size while it fades out; Landing is its reverse.
 */
public class TakingOffAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.5f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.5f),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
