package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;

/**
 * WaitingEvent for coin placing
 */

public class CollectCoinEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;
    Player21 to;
    int index;

    /**
     * The constructor of the event
     * @param game the game
     * @param to the player to whom we place coins
     * @param index the actual index
     */
    public CollectCoinEvent(Huszonegy game, Player21 to, int index) {
        this.game=game;
        this.to=to;
        this.index=index;
    }

    /**
     * Start
     */
    public void start() {
        // Passing null runs the first step at once, without waiting for an animation.
        // onAnimationEnd never reads its argument.
        onAnimationEnd(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean isLast;
        // The chain visits active players from index upward, one coin move each. After the last
        // index, NextPlayerEvent follows instead of another CollectCoinEvent. Example: with 3
        // players, index 0, 1 and 2 run, then NextPlayerEvent.
        if(index==game.getActivePlayers().size()-1) {
            isLast=true;
        } else {
            isLast=false;
        }

        // Needs at least index+1 active players; on an empty list get throws
        // IndexOutOfBoundsException.
        Player21 otherPlayer=game.getActivePlayers().get(index);

        otherPlayer.setWonInLastGame(false);
        // Each active player pays its own bet to "to" and is marked as not winning.
        game.addPoints(otherPlayer,to,otherPlayer.getBet());

        WaitingEvent event;
        if(isLast) {
            event=new NextPlayerEvent(game);
        } else {
            event=new CollectCoinEvent(game,to,index+1);
        }

        game.getGameManager().moveCoin(otherPlayer,to,event);
    }
}
