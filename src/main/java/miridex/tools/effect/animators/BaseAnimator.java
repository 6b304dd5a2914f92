package miridex.tools.effect.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * One animation on one view: subclasses fill the AnimatorSet in prepare, and duration, delay,
 * interpolator and listeners all go on that set. The view's translation and rotation are never
 * reset, so a view keeps the place its caller gave it.
 */
public abstract class BaseAnimator {

    private final AnimatorSet animatorAgent = new AnimatorSet();
    private View target;

    /**
     * Adds the animators for target to getAnimatorAgent(), reading the view's current values.
     */
    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return animatorAgent;
    }

    /**
     * The animators are built at start(), from the values the view has then.
     */
    public BaseAnimator setTarget(View target) {
        this.target = target;
        return this;
    }

    /**
     * Set on the AnimatorSet itself, so listeners can read it back with getDuration().
     */
    public BaseAnimator setDuration(long duration) {
        animatorAgent.setDuration(duration);
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorAgent.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setStartDelay(long delay) {
        animatorAgent.setStartDelay(delay);
        return this;
    }

    public void removeAllListener() {
        animatorAgent.removeAllListeners();
    }

    public BaseAnimator addAnimatorListener(Animator.AnimatorListener listener) {
        animatorAgent.addListener(listener);
        return this;
    }

    /**
     * Fades the view out while it moves dy pixels vertically. Once invisible, the view goes back to
     * its place, so a later entrance ends there. The listener sits on the move itself, so clearing
     * the set's listeners leaves it.
     */
    protected void fadeOutMovingBy(final View target, float dy) {
        final float y = target.getTranslationY();
        ObjectAnimator move = ObjectAnimator.ofFloat(target, "translationY", y, y + dy);
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setTranslationY(y);
            }
        });
        animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0), move);
    }

    /**
     * Fades the view in while it moves along translation (View.TRANSLATION_X or TRANSLATION_Y)
     * from offset pixels away back to the place it has now.
     */
    protected void fadeInMovingFrom(View target, Property<View, Float> translation, float offset) {
        float at = translation.get(target);
        animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, translation, at + offset, at));
    }

    public void start() {
        prepare(target);
        animatorAgent.start();
    }

}
