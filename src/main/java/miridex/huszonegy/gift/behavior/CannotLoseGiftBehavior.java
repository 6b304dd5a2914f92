/*
 * Gift effect that stops the user from losing points while active and allows point loss again on
 * removal; its type is NEM_VESZITHET.
 */
package miridex.huszonegy.gift.behavior;

import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift;

public class CannotLoseGiftBehavior implements GiftBehavior {
    @Override
    public void useGift(HuszonegyTwoPlayers huszonegy) {
        huszonegy.setCanUserLosePoints(false);
    }

    @Override
    public void removeGift(HuszonegyTwoPlayers huszonegy) {
        huszonegy.setCanUserLosePoints(true);
    }

    @Override
    public Gift.GiftType getGiftType() {
        return Gift.GiftType.NEM_VESZITHET;
    }
}
