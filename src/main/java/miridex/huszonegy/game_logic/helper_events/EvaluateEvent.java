package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;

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
        // Without an activity the chain stops here. Otherwise the first active player is
        // evaluated, so the list must not be empty.
        if(game.getActivity()!=null) {
            game.evaluatePlayer((Player21) game.getActivePlayers().get(0));
        }
    }
}
