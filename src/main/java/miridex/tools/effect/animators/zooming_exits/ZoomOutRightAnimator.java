/*
 * Zoom-out exit to the right: the view shrinks, nudges 42 pixels left, then slides right by an
 * offset taken from the parent while fading out.
 */
package miridex.tools.effect.animators.zooming_exits;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

public class ZoomOutRightAnimator extends BaseAnimator{

    @Override
    protected void prepare(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // The offset is the parent's width minus the parent's own left position; width 1080 and
        // left 0 give a slide of 1080 pixels.
        int x = parent.getWidth() - parent.getLeft();

        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "translationX", 0, -42, x)
        );
    }

}
