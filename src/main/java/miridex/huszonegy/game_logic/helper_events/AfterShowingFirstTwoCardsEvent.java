/*
 * Runs after a player's first two cards are shown and then has that player's card total checked;
 * for an opponent in show-cards mode, the points are displayed first.
 */
package miridex.huszonegy.game_logic.helper_events;

import android.animation.Animator;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;

/**
 * Event when the cards are shown and the value counted after
 */

public class AfterShowingFirstTwoCardsEvent extends WaitingEvent {

    Huszonegy game;
    Player21 player;
    public AfterShowingFirstTwoCardsEvent(Huszonegy game, Player21 player) {
        this.game=game;
        this.player=player;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The user never gets this points display. In the first branch, checkValueSum runs only
        // after the display animation ends.
        if(player!=game.getUserPlayer() && CurrentPreferences.getInstance().isShowCardsModeOn()) {
            game.getGameManager().showPointsOfPlayer(player, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    player.checkValueSum(game);
                }
            });

        } else {
            player.checkValueSum(game);
        }
    }
}
