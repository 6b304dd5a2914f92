/*
 * Contract for gift effects: apply one to a two-player game, undo it, and report its type.
 */
package miridex.huszonegy.gift.behavior;

import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift;

public interface GiftBehavior {
    public void useGift(HuszonegyTwoPlayers huszonegy);
    public void removeGift(HuszonegyTwoPlayers huszonegy);
    public Gift.GiftType getGiftType();
}
