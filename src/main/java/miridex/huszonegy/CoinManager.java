/*
 * Keeps one Coin per player type for the players of the current game and forwards move, show and
 * hide requests to it. The constructor sets the shared COIN_SHOW_DURATION to half the coin move
 * time, then creates the coins and places each one on the table. Moves look up the coin of the
 * source type and pass a flag that tells whether the coin leaves the dealer.
 */
package miridex.huszonegy;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;

import java.util.HashMap;

import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_graphics.Coin;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.tools.Speed;

public class CoinManager
{
    /**
     * Static and rewritten by every CoinManager constructor, so it holds half of
     * Speed.coinMoveDuration as of the last construction.
     */
    public static int COIN_SHOW_DURATION;

    /**
     * Keyed by the type GameGraphicsManager assigns to each player; two players of the same type
     * would leave only the last one's coin.
     */
    HashMap<GameGraphicsManager.PlayerType, Coin> coins = new HashMap<>();

    private GameGraphicsManager graphicsManager;
    private Context context;


    public CoinManager(GameGraphicsManager graphicsManager)
    {
        this.graphicsManager = graphicsManager;
        this.context = graphicsManager.getGameManager().getActivity();
        COIN_SHOW_DURATION = Speed.coinMoveDuration / 2;
        loadCoins();
    }

    public GameGraphicsManager getGraphicsManager()
    {
        return graphicsManager;
    }

    public void moveCoinFromDealer(GameGraphicsManager.PlayerType from, GameGraphicsManager.PlayerType to,
                                   AnimatorListenerAdapter endEvent)
    {
        coins.get(from).moveCoin(to, true, endEvent);
    }

    public void moveCoinFromPlayer(GameGraphicsManager.PlayerType from, GameGraphicsManager.PlayerType to,
                                   AnimatorListenerAdapter endEvent)
    {
        coins.get(from).moveCoin(to, false, endEvent);
    }

    public void showCoin(GameGraphicsManager.PlayerType playerType)
    {
        coins.get(playerType).showCoin(null);
    }

    public void hideAllCoinsOnTable()
    {
        for(GameGraphicsManager.PlayerType type : GameGraphicsManager.PlayerType.values())
        {
            // Types with no player in this game have no coin and are skipped.
            if(coins.get(type) != null) coins.get(type).hideCoin();
        }
    }

    private void loadCoins()
    {
        for(Player21 pl : graphicsManager.getGameManager().getGame().getPlayers())
        {
            coins.put(graphicsManager.getTypeOfPlayer(pl), new Coin(context, pl, this));
        }

        // Placing runs only after all coins exist, in PlayerType order.
        for(GameGraphicsManager.PlayerType type : GameGraphicsManager.PlayerType.values())
        {
            if(coins.get(type) != null) coins.get(type).placeCoinOnTable();
        }
    }
}
