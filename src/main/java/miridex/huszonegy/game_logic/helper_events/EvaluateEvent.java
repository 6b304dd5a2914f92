/*
 * When an animation ends, evaluates the player at index 0 of the game's active players.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;

/**
 * WaitingEvent to call game's evaluatePlayer function
 */

public class EvaluateEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;

    public EvaluateEvent(Huszonegy game) {
        this.game=game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When getActivity returns null, the callback does nothing.
        if(game.getActivity()!=null) {
            game.evaluatePlayer(game.getActivePlayers().get(0));
        }
    }
}
