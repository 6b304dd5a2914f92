/*
 * Gift layout manager for the user's side. It reports USER, can turn on listeners on every
 * counter, and makes the shown gift tappable, so a tap cancels the choice and returns the gift to
 * its counter.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.online.custom_views.OnlineGiftLayout;

public class UserGiftLayoutManager extends GiftLayoutManager implements View.OnClickListener {

    public UserGiftLayoutManager(ConstraintLayout layout, OnlineGameGiftManager giftManager) {
        super(layout,giftManager);
    }

    @Override
    public OnlineGiftLayout.GiftLayoutType getGiftLayoutType() {
        return OnlineGiftLayout.GiftLayoutType.USER;
    }

    public void turnOnListeners() {
        for (Gift.GiftType gt : super.giftLayouts.keySet()) {
            super.giftLayouts.get(gt).turnOnListener();
        }
    }

    @Override
    public void showGift() {
        super.showGift();
        // Set after super adds the view; onUsedUpGift empties the slot first, so child 0 is the
        // new gift.
        giftPlace.getChildAt(0).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onCancellingChosenGift();
    }
}
