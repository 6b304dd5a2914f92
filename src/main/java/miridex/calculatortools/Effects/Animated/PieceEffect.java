/*
 * Base for effects that can be chained and nested. next links to the effect that follows,
 * combinedEffect links to one paired with this effect, and stop is a flag that subclasses can
 * read. Every setter returns this so calls can be chained. Each subclass decides in applyToView
 * how it animates a view and uses the listener.
 */
package miridex.calculatortools.Effects.Animated;

import android.animation.Animator;
import android.view.View;

/**
 * Implements the Composite design pattern
 */
public abstract class PieceEffect {

    protected Animator.AnimatorListener listener;
    protected boolean stop = false;
    //Composite variables
    public PieceEffect next = null;
    public PieceEffect combinedEffect = null;

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public PieceEffect getNext() {
        return next;
    }

    public PieceEffect setNext(PieceEffect nextItem) {
        this.next = nextItem;
        return this;
    }

    public PieceEffect setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public PieceEffect getCombinedEffect() {
        return combinedEffect;
    }

    public PieceEffect setCombinedEffect(PieceEffect combinedEffect) {
        this.combinedEffect = combinedEffect;
        return this;
    }

    public abstract void applyToView(View view, Animator.AnimatorListener listener);
}
