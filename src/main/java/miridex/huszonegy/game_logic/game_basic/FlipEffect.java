/*
 * Animates a card turning over in two halves. A shrink runs over the first half of the duration,
 * the card flips its image when the shrink ends, and a grow runs over the second half. The grow is
 * started with a delay of half the duration, so the two halves play back to back. The inherited
 * listener is attached only to the grow, so callers are told when the whole flip has finished.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import miridex.huszonegy.R;
import miridex.tools.Speed;
import miridex.tools.effect.CardEffect;
import miridex.tools.piece.Piece;

public class FlipEffect extends CardEffect {

    /**
     * Copied from Speed.flipDuration when the effect is created. The static getDuration reads the
     * current Speed value instead. Each half uses duration / 2, so an odd value such as 301 gives
     * 150 ms halves.
     */
    int duration = Speed.flipDuration;

    public static int getDuration() {
        return Speed.flipDuration;
    }

    @Override
    public void apply(final Piece piece) {

        AnimatorSet animatorA = (AnimatorSet) AnimatorInflater.loadAnimator(piece.getContext(), R.animator.shrink_to_middle);
        animatorA.setDuration(duration / 2);
        animatorA.setTarget(piece);
        animatorA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // Any combined effect starts together with the shrink.
                if(combinedEffect != null){
                    combinedEffect.apply(piece);
                }

            }

            // At this point the card has shrunk to its middle, so the face change is hidden
            // between the two halves. The piece must be a Card for this cast to succeed.
            @Override
            public void onAnimationEnd(Animator animator) {
                ((Card) piece).flip();
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        animatorA.start();

        AnimatorSet animatorB = (AnimatorSet) AnimatorInflater.loadAnimator(piece.getContext(), R.animator.grow_from_middle);
        animatorB.setDuration(duration / 2);
        animatorB.setStartDelay(duration / 2);
        animatorB.setTarget(piece);
        animatorB.addListener(listener);
        animatorB.start();

    }

    @Override
    public void applyToView(View view, Animator.AnimatorListener listener) {

    }
}
