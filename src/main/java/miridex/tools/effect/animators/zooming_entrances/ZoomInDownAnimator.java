package miridex.tools.effect.animators.zooming_entrances;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Drops the view in from above the parent while it grows from 10% to normal size; the reverse of
 * ZoomOutUp, and like it absolute: it rests at translation 0 even after a ZoomOutUp left the view
 * above the parent.
 */
public class ZoomInDownAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // Starts one parent height higher, passes 60 px below its place, then rests there. It is
        // fully visible by the midpoint.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1),
                ObjectAnimator.ofFloat(target, "translationY", -parent.getHeight(), 60, 0)
        );
    }
}
