/*
 * Animates alpha from 0 to 1 with no movement, so the view ends fully opaque whatever alpha it had
 * before.
 */
package miridex.tools.effect.animators.fading_entrances;

import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Fades the view in where it is.
 */
public class FadeInAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
