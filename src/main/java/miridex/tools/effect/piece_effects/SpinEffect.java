/*
 * Spins a piece into view. The piece is reset to invisible and zero size, then turned four full
 * times while it grows and fades in. apply runs this and, once the spin and a short pause are
 * over, calls apply on next for the same piece, so effects can run one after another.
 */
package miridex.tools.effect.piece_effects;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import miridex.tools.effect.PieceEffect;
import miridex.tools.hungarian_card_game.WaitingEvent;
import miridex.tools.piece.Piece;

public class SpinEffect extends PieceEffect {

    private int duration = 2000;

    @Override
    public void apply(final Piece piece) {

        applyToView(piece, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the end callback moves on to the next effect; a cancelled spin does not
                // call next.
                next.apply(piece);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    @Override
    public void applyToView(final View view, final Animator.AnimatorListener listener) {

        // The reset means the spin starts from rotation 0, with no offset, fully transparent and
        // at zero scale, whatever earlier effects left on the view.
        view.setRotation(0);
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setAlpha(0);
        view.setScaleX(0);
        view.setScaleY(0);

        final ViewPropertyAnimator propertyAnimator = view.animate();
        propertyAnimator.rotation(360 * 4)
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(duration)
                .setListener(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {

                       // The property animator keeps its listener between animations, so clearing
                       // it stops later animate() calls on this view from firing this callback
                       // again.
                       propertyAnimator.setListener(null);

                        // The caller's listener learns of the end 750 ms later, on the looper of
                        // the thread that created this Handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null){
                                    listener.onAnimationEnd(animator);
                                }
                            }
                        }, 750);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                }
        ).start();

    }

}
