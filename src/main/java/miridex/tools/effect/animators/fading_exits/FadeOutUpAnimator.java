package miridex.tools.effect.animators.fading_exits;

import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Fades the view out while it moves up a quarter of its height.
 */
public class FadeOutUpAnimator extends BaseAnimator {
    @Override
    protected void prepare(View target) {
        fadeOutMovingBy(target, -target.getHeight() / 4f);
    }
}
