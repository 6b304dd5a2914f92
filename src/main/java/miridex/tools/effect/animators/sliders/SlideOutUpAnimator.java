package miridex.tools.effect.animators.sliders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import miridex.tools.effect.animators.BaseAnimator;

/**
 * Slides the view up by one parent height, out of the parent, and fades it out.
 */
public class SlideOutUpAnimator extends BaseAnimator {
    @Override
    public void prepare(final View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        final float y = target.getTranslationY();
        ObjectAnimator move = ObjectAnimator.ofFloat(target, "translationY", y, y - parent.getHeight());
        // Once invisible, the view goes back to its place, so a later entrance ends there. This
        // listener sits on the move itself, so clearing the set's listeners leaves it.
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
