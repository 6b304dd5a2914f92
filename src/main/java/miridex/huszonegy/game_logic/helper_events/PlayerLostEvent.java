package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;

/**
 * A class of WaitingEvent when placing loser coins
 */

public class PlayerLostEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;
    Player21 player21;
    WaitingEvent event;

    /**
     * An WaitingEvent to remove coins from the losers
     * @param game the game
     * @param player21 the player who lost a coin
     * @param enclosedEvent the event to call when finished
     */
    public PlayerLostEvent(Huszonegy game, Player21 player21, WaitingEvent enclosedEvent) {
        this.game=game;
        this.player21=player21;
        this.event=enclosedEvent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike most events here, this has no activity check. lostBet gets the enclosed event, so
        // the chain continues through it.
        game.lostBet(player21,true, event);
    }
}
