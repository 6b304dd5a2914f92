/*
 * Chains animations on a Piece, which is passed to applyToView as a View. apply runs the
 * subclass's applyToView with a listener that applies combinedEffect when the animation starts and
 * next when it ends. Effects therefore form a linked sequence, each with an optional companion
 * running alongside it. A listener given through setListener replaces this chaining, so
 * combinedEffect and next then run only if that listener starts them. The setters return this so
 * that chains can be built fluently.
 */
package miridex.tools.effect;

import android.animation.Animator;
import android.view.View;

import miridex.tools.piece.Piece;

public abstract class PieceEffect {
    /**
     * Only stored and returned here; nothing in this class checks it.
     */
    protected boolean stop = false;

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    protected Animator.AnimatorListener listener;

    public PieceEffect combinedEffect;

    public PieceEffect next;

    public PieceEffect getNext() {
        return next;
    }

    public PieceEffect setNext(PieceEffect next) {
        this.next = next;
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

    public void apply(final Piece piece) {
        if (listener == null) {
            // This local variable shadows the field, so the generated listener is never stored and
            // each apply call builds a fresh one that captures this piece for the chained effects.
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (combinedEffect != null) {
                        combinedEffect.apply(piece);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (next != null) {
                        next.apply(piece);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            applyToView(piece, listener);
        } else {
            applyToView(piece, this.listener);
        }
    }

    public abstract void applyToView(View target, Animator.AnimatorListener listener);
}
