/*
 * Gift effect that sets the game's points multiplier to 0.5 on use and back to the neutral 1.0 on
 * removal, reporting type FELEZO.
 */
package miridex.huszonegy.gift.behavior;

import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift;

public class HalfGiftBehavior implements GiftBehavior {
    @Override
    public void useGift(HuszonegyTwoPlayers huszonegy) {
        huszonegy.setPointsMultiplier(0.5F);
    }

    @Override
    public void removeGift(HuszonegyTwoPlayers huszonegy) {
        huszonegy.setPointsMultiplier(1.0F);
    }

    @Override
    public Gift.GiftType getGiftType() {
        return Gift.GiftType.FELEZO;
    }
}
