package miridex.tools.effect.animators.zooming_entrances;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Zooms the view in from the parent's right edge to its current place and grows it past normal
 * size, to 1.26 (0.9 * 1.4), the size of a card dealt on the table.
 */
public class ZoomInRightAndGrowAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        float x = target.getTranslationX();
        // Starts with its left edge on the parent's right edge, passes 42 px left of its place,
        // then rests there. It is fully visible by the midpoint.
        float start = parent.getWidth() - target.getLeft();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.6f, 0.9f * 1.4f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.6f, 0.9f * 1.4f),
                ObjectAnimator.ofFloat(target, "translationX", start, x - 42, x)
        );
    }
}
