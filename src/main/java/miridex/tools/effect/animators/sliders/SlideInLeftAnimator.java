package miridex.tools.effect.animators.sliders;

import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Slides the view in from the left and fades it in, ending at its current place.
 */
public class SlideInLeftAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        // Starts one parent width further left, outside the parent for a view that lies inside it.
        // The parent's size is used because a view added just now is not laid out yet.
        fadeInMovingFrom(target, View.TRANSLATION_X, -((ViewGroup) target.getParent()).getWidth());
    }
}
