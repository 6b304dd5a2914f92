/*
 * Zoom-out exit to the left: the view shrinks, nudges 42 pixels right, then slides left past its
 * parent's left edge while fading out.
 */
package miridex.tools.effect.animators.zooming_exits;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class ZoomOutLeftAnimator extends BaseAnimator {

    @Override
    protected void prepare(View target) {
        // Translating by minus the right edge puts that edge at x 0; a view with right 400 ends
        // 400 pixels further left.
        int x = target.getRight();

        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, 42, -x)
        );
    }

}
