package miridex.tools.effect.animators.fading_exits;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Fades the view out while it moves up a quarter of its height.
 */
public class FadeOutUpAnimator extends BaseAnimator {
    @Override
    protected void prepare(final View target) {
        final float y = target.getTranslationY();
        ObjectAnimator move = ObjectAnimator.ofFloat(target, "translationY", y, y - target.getHeight() / 4f);
        // Once invisible, the view goes back to its place, so a later entrance ends there and
        // not a quarter higher. This listener sits on the move itself, so clearing the set's
        // listeners leaves it.
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setTranslationY(y);
            }
        });
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                move
        );
    }
}
