package miridex.tools.effect.animators.fading_entrances;

import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Fades the view in while it moves down into its current place.
 */
public class FadeInDownAnimator extends BaseAnimator {
    @Override
    public void prepare(View target) {
        // Starts a quarter of its height higher. A view not laid out yet (GONE) has height 0 and
        // only fades.
        fadeInMovingFrom(target, View.TRANSLATION_Y, -target.getHeight() / 4f);
    }
}
