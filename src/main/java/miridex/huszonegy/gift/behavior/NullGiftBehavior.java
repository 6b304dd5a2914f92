/*
 * Do-nothing gift effect: using or removing it leaves the game untouched, and its gift type is
 * null, so type checks must expect null.
 */
package miridex.huszonegy.gift.behavior;

import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift;

public class NullGiftBehavior implements GiftBehavior {
    @Override
    public void useGift(HuszonegyTwoPlayers huszonegy) {}

    @Override
    public void removeGift(HuszonegyTwoPlayers huszonegy) {}

    @Override
    public Gift.GiftType getGiftType() {
        return null;
    }
}
