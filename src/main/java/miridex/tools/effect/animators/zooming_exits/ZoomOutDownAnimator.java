/*
 * Zoom-out exit downward: the view shrinks, lifts 60 pixels, then falls past the bottom of its
 * parent, and it fades only in the second half.
 */
package miridex.tools.effect.animators.zooming_exits;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

public class ZoomOutDownAnimator extends BaseAnimator {

    @Override
    protected void prepare(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // This is the distance from the view's top to the parent's bottom; parent height 1000 and
        // top 300 give 700, so the top lands on the bottom edge.
        final int y = parent.getHeight() - target.getTop();

        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, -60, y)
        );
    }

}
