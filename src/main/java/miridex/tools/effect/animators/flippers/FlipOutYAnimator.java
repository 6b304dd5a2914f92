package miridex.tools.effect.animators.flippers;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Turns the view about its Y axis until it is edge-on, fading it out.
 */
public class FlipOutYAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationY", 0, 90),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
