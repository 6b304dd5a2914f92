package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;

/**
 * WaitingEvent for coin placing
 */

public class DealCoinEvent extends miridex.huszonegy.WaitingEvent {

    Huszonegy game;
    Player21 from;
    int index;

    /**
     * The constructor of the event
     * @param game the game
     * @param from the player from we place coins
     * @param index the actual index
     */
    public DealCoinEvent(Huszonegy game, Player21 from, int index) {
        this.game=game;
        this.from=from;
        this.index=index;
    }

    /**
     * Starting the event
     */
    public void start() {
        onAnimationEnd(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean isLast;
        // Same chaining as CollectCoinEvent: the last active index hands over to NextPlayerEvent.
        // An empty active list makes get throw.
        if(index==game.getActivePlayers().size()-1) {
            isLast=true;
        } else {
            isLast=false;
        }

        Player21 otherPlayer=game.getActivePlayers().get(index);
        // Each active player is marked as winner and receives its own bet from "from", one coin
        // move at a time.
        otherPlayer.setWonInLastGame(true);
        game.addPoints(from,otherPlayer,otherPlayer.getBet());

        WaitingEvent event;
        if(isLast) {
            event=new NextPlayerEvent(game);

        } else {
            event=new DealCoinEvent(game,from,index+1);
        }
        game.getGameManager().moveCoin(from, otherPlayer, event);
    }
}
