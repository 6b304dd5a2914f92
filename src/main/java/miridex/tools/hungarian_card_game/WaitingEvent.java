package miridex.tools.hungarian_card_game;

import android.animation.AnimatorListenerAdapter;

/**
 * Runs the next step of a flow when an animation ends. It is handed to animators as their listener,
 * and callers also fire it by hand with onAnimationEnd(null) when there is nothing to animate.
 */
public abstract class WaitingEvent extends AnimatorListenerAdapter {
}
