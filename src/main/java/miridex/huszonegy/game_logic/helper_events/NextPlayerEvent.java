/*
 * When an animation ends, calls the game's nextPlayer step. The coin-collecting and coin-dealing
 * events use it to finish their chains.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;

/**
 * WaitingEvent to call the next player
 * @see Huszonegy#nextPlayer()
 */

public class NextPlayerEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;

    public NextPlayerEvent(Huszonegy game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When getActivity returns null, no next player is called.
        if(game.getActivity()!=null) {
            game.nextPlayer();
        }
    }
}
