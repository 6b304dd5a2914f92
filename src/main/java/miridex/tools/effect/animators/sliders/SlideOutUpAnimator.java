package miridex.tools.effect.animators.sliders;

import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Slides the view up by one parent height, out of the parent, and fades it out.
 */
public class SlideOutUpAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        fadeOutMovingBy(target, -((ViewGroup) target.getParent()).getHeight());
    }
}
