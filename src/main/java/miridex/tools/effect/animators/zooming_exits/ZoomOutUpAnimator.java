/*
 * Zoom-out exit upward: the view shrinks, dips 60 pixels, then rises past the top of its parent
 * while fading in the second half.
 */
package miridex.tools.effect.animators.zooming_exits;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

public class ZoomOutUpAnimator extends BaseAnimator{

    @Override
    protected void prepare(View target) {
        // Translating by minus the bottom edge lifts that edge to the parent's top; bottom 500
        // gives a translation of -500.
        int y = target.getBottom();

        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationY", 0, 60, -y)
        );
    }

}
