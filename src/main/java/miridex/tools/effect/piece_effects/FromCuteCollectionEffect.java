/*
 * Runs one of the Techniques animations on a view with a configurable duration, delay and
 * interpolator. The setters return the effect so calls can be chained. applyToView reads the
 * current values each time it runs, so a change takes effect on the next call.
 */
package miridex.tools.effect.piece_effects;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import miridex.tools.effect.PieceEffect;
import miridex.tools.effect.animators.BaseAnimator;
import miridex.tools.effect.animators.Techniques;

public class FromCuteCollectionEffect extends PieceEffect{

    /**
     * By default the animation runs for 1200 ms with no delay, accelerate-decelerate easing and
     * the Pulse technique.
     */
    private int duration = 1200;
    private int delay = 0;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private Techniques technique = Techniques.Pulse;


    @Override
    public void applyToView(View view, Animator.AnimatorListener listener) {

        // A null view or a view with no context is skipped: nothing starts and the listener is
        // never called.
        if(view != null && view.getContext() != null){

            BaseAnimator animator = technique.getAnimator().setTarget(view).setDuration(duration)
                    .setInterpolator(interpolator)
                    .setStartDelay(delay);

            if(listener != null){
                // Listeners already on the animator are removed first, so only the given listener
                // is notified; when the listener is null, existing listeners are kept.
                animator.removeAllListener();
                animator.addAnimatorListener(listener);
            }

            animator.start();

        }

    }

    public int getDelay() {
        return delay;
    }

    public FromCuteCollectionEffect setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public FromCuteCollectionEffect setTechnique(Techniques technique) {
        this.technique = technique;
        return this;
    }

    public FromCuteCollectionEffect setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public FromCuteCollectionEffect setDelay(int delay) {
        this.delay = delay;
        return this;
    }

}
