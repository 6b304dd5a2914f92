package miridex.tools.effect.animators.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Shrinks the view a little, then grows it by 10% while it wobbles, ending at normal size.
 */
public class TadaAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        float r = target.getRotation();
        // The wobble is 3 degrees each way around the view's own rotation.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "rotation", r, r - 3, r - 3, r + 3, r - 3, r + 3, r - 3, r + 3, r - 3, r)
        );
    }
}
