package miridex.tools.effect.animators.attention;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Shakes the view sideways around its current place.
 */
public class ShakeAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        float x = target.getTranslationX();
        // 25 px each way twice, then 15 and 6 px, ending where it started.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX",
                        x, x + 25, x - 25, x + 25, x - 25, x + 15, x - 15, x + 6, x - 6, x)
        );
    }
}
