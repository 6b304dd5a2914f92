/*
 * Connects an online game to its two gift areas: one UserGiftLayoutManager and one
 * OpponentGiftLayoutManager, and routes each game event to the matching side. Both managers are
 * built in the constructor from views in the game manager's main layout. Their constructors call
 * back getMainLayout, so gameManager must be set first. canUseGift is a flag set by allowToUseGift
 * and forbidToUseGift and read through canUseGiftNow; the methods here do not check it themselves.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.support.constraint.ConstraintLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.online.data_logic.GiftDataPack;
import miridex.huszonegy.online.online_game_logic.OnlineGameManager;

public class OnlineGameGiftManager {
    private OnlineGameManager gameManager;

    private UserGiftLayoutManager userGiftLayoutManager;
    private OpponentGiftLayoutManager opponentGiftLayoutManager;

    /**
     * Screen size copied from the game manager. RandomGiftAnimator and OnlineRandomGift use it as
     * bounds for x and y movement.
     */
    public int WIDTH;
    public int HEIGHT;

    private boolean canUseGift;

    /**
     * initialize runs before WIDTH and HEIGHT are copied, so both are still 0 while the layout
     * managers are being built.
     */
    public OnlineGameGiftManager(OnlineGameManager gameManager) {
        // Must come before initialize, because the layout managers reach the main layout through
        // this manager.
        this.gameManager = gameManager;
        initialize();
        WIDTH = gameManager.WIDTH;
        HEIGHT = gameManager.HEIGHT;
    }

    public void onCatchedGift(Gift.GiftType gift) {

    }

    public void loadUserData(GiftDataPack userData) {
        userGiftLayoutManager.loadFrom(userData);
    }

    public void loadOpponentData(GiftDataPack opponentData) {
        opponentGiftLayoutManager.loadFrom(opponentData);
    }

    public ConstraintLayout getMainLayout() {
        return this.gameManager.getMainLayout();
    }

    private void initialize() {
        // The user side is built first; each side looks up its own container in the main layout.
        userGiftLayoutManager = new UserGiftLayoutManager(getMainLayout().findViewById(R.id.userGiftLayout),this);
        opponentGiftLayoutManager = new OpponentGiftLayoutManager(getMainLayout().findViewById(R.id.opponentGiftLayout),this);
    }

    public void allowToUseGift() {this.canUseGift = true; }

    public void forbidToUseGift() {
        this.canUseGift = false;
    }

    public void onUserHasChosenGift(Gift.GiftType gt) {
        // Shows the chosen gift in the user's slot, first swapping out any gift already there.
        userGiftLayoutManager.onUsedUpGift(gt);
    }

    public void onOpponentHasChosenGift(Gift.GiftType gt) {
        opponentGiftLayoutManager.onUsedUpGift(gt);
    }

    public void onOpponentHasCancelledGift() {
        opponentGiftLayoutManager.onCancellingChosenGift();
    }

    public void onOpponentGotNewGift(Gift.GiftType giftType) {
        opponentGiftLayoutManager.onCatchedNewGift(giftType);
    }

    public void onUserGotNewGift(Gift.GiftType giftType) { userGiftLayoutManager.onCatchedNewGift(giftType); }

    public void onUserUsedUpGift() {
        // Plays the use-up effect without returning the gift to its counter.
        userGiftLayoutManager.useChosenGift();
    }

    public void onOpponentUsedUpGift() {
        opponentGiftLayoutManager.useChosenGift();
    }

    public boolean canUseGiftNow() {
        return this.canUseGift;
    }

    public void onUserTriedToUseGift() {
        // Shows a fixed message in the state line: a bonus can be used only during play, and only
        // when the opponent is the dealer.
        gameManager.messageUserInStateLine("A bónuszt csak játék közben tudod felhasználni, és csak akkor, ha az ellenfeled az osztó.");
    }
}
