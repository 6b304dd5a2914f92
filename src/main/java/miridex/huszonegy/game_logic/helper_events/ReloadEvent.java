/*
 * When an animation ends, tells the game manager to finish the game, but only if the game still
 * has an activity.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;

/**
 * Event when starting a new round
 */

public class ReloadEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;
    public ReloadEvent(Huszonegy game) {
        this.game=game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When getActivity returns null, this callback does nothing.
        if(game.getActivity()!=null) {
            game.getGameManager().finishGame();
        }
    }
}
