/*
 * Horizontal stack of up to five gift views for the user or the opponent, with index 0 of the list
 * being the newest gift and the only clickable one. initView must run first: it stores the
 * manager, type and side, and builds the animations that adding and clicking rely on. Every add or
 * removal calls reorderGifts, which fans the gifts out by their index. Clicking the top gift
 * either plays a take-off and reports the choice to the manager, or shakes it and reports a
 * refused attempt.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.online.online_game_logic.gift.OnlineGameGiftManager;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineGiftLayout extends RelativeLayout implements View.OnClickListener {
    private Gift.GiftType giftType;
    private GiftLayoutType giftLayoutType;
    private ArrayList<Gift> gifts;
    OnlineGameGiftManager giftManager;
    /**
     * Per-index horizontal offset in pixels, equal to 5 dp.
     */
    private int translation;
    private FromCuteCollectionEffect addGiftEffect;
    private FromCuteCollectionEffect useGiftEffect;
    private FromCuteCollectionEffect shakeEffect;
    public enum GiftLayoutType{
        USER, OPPONENT
    }
    public OnlineGiftLayout(Context context) {
        super(context);
        gifts = new ArrayList<>();
    }

    public OnlineGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gifts = new ArrayList<>();
    }

    public OnlineGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gifts = new ArrayList<>();
    }
    private void init(){
        translation = (int)ConvertHelper.convertDpToPixel(5, getContext());

        // The user's gifts are right-aligned, so they slide in from the right; the opponent's
        // slide in from the left.
        addGiftEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(giftLayoutType == GiftLayoutType.USER ? Techniques.SlideInRight : Techniques.SlideInLeft);
        useGiftEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.TakingOff);
        shakeEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.Shake);
    }
    public void initView(Gift.GiftType giftType, OnlineGameGiftManager onlineGameGiftManager, GiftLayoutType giftLayoutType){
        giftManager = onlineGameGiftManager;
        this.giftType = giftType;
        this.giftLayoutType = giftLayoutType;
        init();
    }
    public void addGifts(int toAdd){
        // Requests beyond the five-gift cap are dropped by addAGift: with 3 gifts, addGifts(4)
        // leaves 5.
        for(int i = 0; i < toAdd; i++){
            addAGift();
        }
    }
    public void addAGift(){
        if(canAddAGift()) {
            Gift gift = new Gift(getContext(), giftType);
            // The list puts the newest gift first, while addView appends it as the last child, so
            // it is drawn above the older gifts.
            gifts.add(0, gift);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if(giftLayoutType == GiftLayoutType.USER)          //The user's gifts are aligned to the right
                params.addRule(ALIGN_PARENT_RIGHT);
            addView(gift, params);
            reorderGifts();
        }
    }
    public void addAGiftWithAnimation(){
        // Checked before adding, so that gifts.get(0) below is the gift just created and not an
        // older one when the stack is full.
        if(canAddAGift()) {
            addAGift();
            addGiftEffect.applyToView(gifts.get(0), null);
        }
    }
    public void turnOnListener(){
        if(isThereAtLeastOneGift())
            gifts.get(0).setOnClickListener(this);
    }
    public void turnOffListener(){
        if(isThereAtLeastOneGift())
            gifts.get(0).setOnClickListener(null);
    }
    public void removeAllGifts(){
        for(Gift gift : gifts)
            removeView(gift);
        gifts.clear();
        turnOffListener();
    }
    public int getGiftsNumber(){
        return gifts.size();
    }
    private void reorderGifts() {
        for (Gift gift : gifts) {
            // Index times the offset, going leftward for the user and rightward for the opponent:
            // with a 10 px offset, the user's gift at index 2 moves to -20 px.
            final int diff = gifts.indexOf(gift) * (giftLayoutType == GiftLayoutType.USER ? -translation : translation);
            gift.animate().translationX(diff).setDuration(100);
        }
    }
    private boolean isThereAtLeastOneGift(){
        return gifts.size() > 0;
    }
    private boolean canAddAGift(){
        // Caps the stack at five and refuses to add before initView has supplied a manager and a
        // type.
        return gifts.size() < 5 && giftManager != null && getContext() != null && giftType != null;
    }

    @Override
    public void onClick(View view) {
        if(giftManager.canUseGiftNow()) {
            // The listener is detached before the animation starts so the gift cannot be used
            // twice while it is taking off.
            turnOffListener();
            // The used gift is kept, since gifts may be added or removed during the take-off.
            final Gift usedGift = gifts.get(0);
            useGiftEffect.applyToView(usedGift, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getContext() != null) {
                        removeView(usedGift);
                        gifts.remove(usedGift);
                        reorderGifts();
                        // The gift that is now first becomes the clickable one.
                        turnOnListener();
                        giftManager.onUserHasChosenGift(giftType);
                    }
                }
            });
        }else {
            // When the manager refuses, the gift stays in place and only shakes; the manager is
            // then told of the attempt.
            shakeEffect.applyToView(gifts.get(0), null);
            giftManager.onUserTriedToUseGift();
        }
    }
}
