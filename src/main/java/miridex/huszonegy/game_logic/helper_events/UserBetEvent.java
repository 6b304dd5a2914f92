/*
 * When an animation ends, sets the game to the FIRST_ROUND_DEALT step and runs it through doStep.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;

/**
 * WaitingEvent to call doStep with FirstRoundDealt step
 */

public class UserBetEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;

    public UserBetEvent(Huszonegy game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(game.getActivity()!=null) {
            // The step is set before doStep. When getActivity returns null, neither call happens.
            game.setActualStep(Huszonegy.Step.FIRST_ROUND_DEALT);
            game.doStep(false);
        }
    }
}
