/*
 * When an animation ends, sets the game to the SECOND_ROUND_DEALT step and runs it.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;

/**
 * WaitingEvent to call games doStep with SecondRoundDealt step
 */
public class NextPlayerStartEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;

    public NextPlayerStartEvent(Huszonegy game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(game.getActivity()!=null) {
            // The step is set before doStep so that the following call runs with
            // SECOND_ROUND_DEALT as the actual step.
            game.setActualStep(Huszonegy.Step.SECOND_ROUND_DEALT);
            game.doStep(false);
        }
    }
}
