/*
 * Gift layout manager for the opponent's side. Reporting OPPONENT picks the opponent's slot and
 * its slide directions.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.support.constraint.ConstraintLayout;

import miridex.huszonegy.online.custom_views.OnlineGiftLayout;

public class OpponentGiftLayoutManager extends GiftLayoutManager {

    public OpponentGiftLayoutManager(ConstraintLayout layout, OnlineGameGiftManager giftManager) {
        super(layout, giftManager);
    }

    @Override
    public OnlineGiftLayout.GiftLayoutType getGiftLayoutType() {
        return OnlineGiftLayout.GiftLayoutType.OPPONENT;
    }
}
