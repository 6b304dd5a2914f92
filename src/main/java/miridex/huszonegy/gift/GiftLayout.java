package miridex.huszonegy.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.hungarian_card_game.WaitingEvent;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

/**
 * The layout of the gifts, auto populates the gift lists
 */

public class GiftLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Pixel size shared by all instances and computed once from Gift.giftSizeDp. 0 means unset.
     */
    private static int giftSize=0;

    GiftManager manager;
    HashMap<Gift.GiftType,RelativeLayout> giftLayouts=new HashMap<>();
    int padding;
    FromCuteCollectionEffect slideInEffect;
    FromCuteCollectionEffect takingOffEffect;

    /**
     * Constructor of the class, init all variables, and auto populate the gift layout
     * @param context the context to init fields
     * @param manager the manager of gifts
     */
    public GiftLayout(Context context, GiftManager manager) {
        super(context);

        this.manager=manager;
        if(giftSize==0) {
            giftSize=(int) ConvertHelper.convertDpToPixel(Gift.giftSizeDp,getContext());
        }
        // Integer division. Example: 84 px gives a padding of 8.
        padding=giftSize/10;

        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);

        initGiftLayouts();

        slideInEffect=new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.SlideInRight);
        takingOffEffect=new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.TakingOff);
    }

    public int getGiftSize() {
        return giftSize;
    }

    /**
     * Function to remove all gifts when finishing game
     */
    public void removeAllGifts() {
        // Removes the gift views but keeps one row per type, so later lookups in giftLayouts still
        // work.
        for(RelativeLayout layout: giftLayouts.values()) {
            layout.removeAllViews();
        }
    }

    /**
     * Function to init the gifts in the gift list
     */
    private void initGiftLayouts() {
        // One row per GiftType in enum order. getNumOfGifts and addNewGift expect every type to
        // have a row.
        for(Gift.GiftType type: Gift.GiftType.values()) {
            RelativeLayout layout=new RelativeLayout(getContext());

            layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

            addView(layout);
            layout.setMinimumHeight(giftSize+padding*2);
            // Three gift widths leave room for a stack of gifts offset by a third each.
            layout.setMinimumWidth(giftSize*3);
            layout.setPadding(padding,padding,padding,padding);

            giftLayouts.put(type,layout);
        }

        addListenerToLayouts();
    }

    /**
     * Function to add a new gift to its layout
     * @param gift The gift to add
     * @param withAnim Whether to add with overlap animation
     */
    public void addNewGift(final Gift gift,boolean withAnim) {
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The new gift stays unclickable until listeners are re-added for all gifts, after
        // slide-in or right after a plain add.
        gift.setOnClickListener(null);

        RelativeLayout giftLayout=giftLayouts.get(gift.getType());

        int presentGiftsNum=giftLayout.getChildCount();
        // At most 5 gifts per type are shown. With 5 already present, the new gift is not added
        // and nothing else happens.
        if(presentGiftsNum<=4) {
            if(presentGiftsNum>0) {
                for(int childIndex=0;childIndex<presentGiftsNum;childIndex++) {
                    View actualChild=giftLayout.getChildAt(childIndex);
                    // Older gifts shift left by a third of the gift size per newer gift. Example:
                    // with 2 present and giftSize 84, child 0 goes to -56 and child 1 to -28, and
                    // the new one sits at 0 on the right edge.
                    int translation=-(presentGiftsNum-childIndex)*giftSize/3;

                    if(withAnim) {
                        actualChild.animate().translationX(translation).setDuration(100);
                    } else {
                        actualChild.setTranslationX(translation);
                    }
                }
            }

            if(withAnim) {
                addGiftView(gift, giftLayout, params);
            } else {
                giftLayout.addView(gift,params);
                addListenerToLayouts();
            }
        }
    }

    /**
     * Starting a gift animation
     * @param gift the gift to animate
     * @param giftLayout the gift layout to add to
     * @param params the layout parameter to place the view
     */
    private void addGiftView(Gift gift,RelativeLayout giftLayout,RelativeLayout.LayoutParams params) {
        giftLayout.addView(gift,params);

        // Listeners return only after the slide-in, so a gift cannot be tapped mid-animation.
        slideInEffect.applyToView(gift, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animation) {
                addListenerToLayouts();
            }
        });
    }

    /**
     * Get the number of gifts of a given type
     * @param type the type to calc
     * @return the number of gifts present
     */
    public int getNumOfGifts(Gift.GiftType type) {
        return giftLayouts.get(type).getChildCount();
    }

    /**
     * Remove the click listener from all gifts
     */
    private void removeListenerFromLayouts() {
        for(RelativeLayout layout:giftLayouts.values()) {
            int presentGiftsNum=layout.getChildCount();

            for(int childIndex=0;childIndex<presentGiftsNum;childIndex++) {
                layout.getChildAt(childIndex).setOnClickListener(null);
            }
        }
    }

    /**
     * Set this layout as the click listener of all gifts
     */
    private void addListenerToLayouts() {
        for(RelativeLayout layout:giftLayouts.values()) {
            int presentGiftsNum=layout.getChildCount();

            for(int childIndex=0;childIndex<presentGiftsNum;childIndex++) {
                View actualChild=layout.getChildAt(childIndex);
                actualChild.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        manager.getGameManager().playSound(SoundAndVibeManager.SoundType.POP);
        // All listeners are removed, so only one gift can be used until useUpGift's callback
        // restores them.
        removeListenerFromLayouts();

        takingOffEffect.applyToView(view, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The tapped view must sit in one of the RelativeLayout rows from giftLayouts.
                RelativeLayout parentLayout=(RelativeLayout)view.getParent();

                int tappedIndex=parentLayout.indexOfChild(view);

                parentLayout.removeView(view);

                for(int childIndex=0;childIndex<tappedIndex;childIndex++) {
                    View actualChild=parentLayout.getChildAt(childIndex);
                    // The older gifts shift right by a third, reversing the offset that
                    // addNewGift gave them.
                    actualChild.animate().translationXBy(giftSize/3).setDuration(100);
                }

                manager.getGameManager().playSound(SoundAndVibeManager.SoundType.USE_BONUS);

                // Clicks come back only when useUpGift fires this event. If it never does, every
                // gift stays unclickable.
                manager.useUpGift((Gift)view, new miridex.huszonegy.WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        addListenerToLayouts();
                    }
                });
            }
        });
    }
}
