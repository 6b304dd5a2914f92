package miridex.tools.effect.animators.specials;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Brings the view in from 1.5 times its size down to normal size while it fades in.
 */
public class LandingAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1f),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
