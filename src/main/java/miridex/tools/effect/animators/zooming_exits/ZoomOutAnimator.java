/*
 * Shrinks a view to nothing while it fades out, with opacity and both scale axes running together
 * on the agent from BaseAnimator.
 */
package miridex.tools.effect.animators.zooming_exits;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class ZoomOutAnimator extends BaseAnimator {

    @Override
    protected void prepare(View target) {
        // Each animator has three keyframes spread evenly over the duration, so the view is
        // already fully transparent halfway through.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1 , 0f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.3f, 0),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.3f, 0)
        );
    }

}
