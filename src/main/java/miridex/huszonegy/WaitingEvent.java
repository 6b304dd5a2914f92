package miridex.huszonegy;

import android.animation.AnimatorListenerAdapter;

/**
 * Runs the next step of the game when an animation ends. It is handed to animators as their listener,
 * and the game also fires it by hand with onAnimationEnd(null) to move on without an animation.
 */
public abstract class WaitingEvent extends AnimatorListenerAdapter {
}
