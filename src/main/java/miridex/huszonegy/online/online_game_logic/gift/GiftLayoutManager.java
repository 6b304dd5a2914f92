/*
 * Runs the gift counters and the single chosen-gift slot for one side of an online game, user or
 * opponent, as the subclass's getGiftLayoutType reports. The constructor looks up one
 * OnlineGiftLayout per gift type inside the given layout and initializes each one. It also picks
 * the slot view from the manager's main layout and builds the slide and use-up effects. Choosing a
 * gift puts a Gift view in the slot. Hiding or using it animates the view out and then removes it.
 * chosenGiftType is the shared state that says whether the slot is occupied.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.online.custom_views.OnlineGiftLayout;
import miridex.huszonegy.online.data_logic.GiftDataPack;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public abstract class GiftLayoutManager  {

    /**
     * One counter view per gift type; filled in initialize with the five types listed there.
     */
    protected HashMap<Gift.GiftType, OnlineGiftLayout> giftLayouts = new HashMap<>();

    protected ConstraintLayout giftLayout;
    protected OnlineGameGiftManager giftManager;

    protected FrameLayout giftPlace;

    /**
     * Type now shown in giftPlace, or null when the slot is empty. hideGift and useChosenGift
     * clear it before their animation starts, so it is already null while the view is still
     * sliding out.
     */
    protected Gift.GiftType chosenGiftType;

    protected FromCuteCollectionEffect chosenGiftEffect;
    protected FromCuteCollectionEffect hideGiftEffect;
    protected FromCuteCollectionEffect useUpGiftEffect;

    /**
     * initialize runs inside this constructor, so getGiftLayoutType is called before any subclass
     * constructor body runs. That works only because both subclasses return constants.
     */
    public GiftLayoutManager(ConstraintLayout layout, OnlineGameGiftManager giftManager) {
        this.giftLayout = layout;
        this.giftManager = giftManager;
        initialize();
    }

    /**
     * Every GiftType value must have an entry in giftLayouts; a type without one makes get return
     * null and the loop throw. A null pack is logged and ignored.
     */
    public void loadFrom(GiftDataPack gifts) {
        if (gifts == null) {
            Log.d("DEBUG","Data pack is null");
            return;
        }
        for (Gift.GiftType gt : Gift.GiftType.values()) {
            int giftNum = gifts.getGiftNumByType(gt);
            // The counter is cleared before the new count is added, so a reload sets it rather
            // than adding to it: 2 shown, then a pack with 3, gives 3, not 5.
            giftLayouts.get(gt).removeAllGifts();
            giftLayouts.get(gt).addGifts(giftNum);
        }
    }

    private void initialize() {
        this.giftLayouts.put(Gift.GiftType.FELEZO,giftLayout.findViewById(R.id.felezoGiftLayout));
        this.giftLayouts.put(Gift.GiftType.DUPLA_PONT,giftLayout.findViewById(R.id.duplaPontGiftLayout));
        this.giftLayouts.put(Gift.GiftType.TRIPLA_PONT,giftLayout.findViewById(R.id.triplaPontGiftLayout));
        this.giftLayouts.put(Gift.GiftType.MEGALL,giftLayout.findViewById(R.id.megallGiftLayout));
        this.giftLayouts.put(Gift.GiftType.NEM_VESZITHET,giftLayout.findViewById(R.id.nemVeszithetGiftLayout));

        for (Gift.GiftType gt : this.giftLayouts.keySet()) {
            // Each counter view is told its type, the shared manager and which side it belongs to.
            this.giftLayouts.get(gt).initView(gt,this.giftManager,getGiftLayoutType());
        }

        // The slot is taken from the whole main layout, not from giftLayout, and is chosen by
        // side.
        giftPlace = getGiftLayoutType() == OnlineGiftLayout.GiftLayoutType.USER ? giftManager.getMainLayout().findViewById(R.id.userChosenGift)
                : giftManager.getMainLayout().findViewById(R.id.opponentChosenGift);

        loadEffects();
    }

    private void loadEffects() {
        // The user's gift slides in upward and out downward, and the opponent's moves the opposite
        // way; all effects last 250 ms.
        if (getGiftLayoutType() == OnlineGiftLayout.GiftLayoutType.USER) {
            chosenGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.SlideInUp).setDuration(250);
            hideGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.SlideOutDown).setDuration(250);
        } else {
            hideGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.SlideOutUp).setDuration(250);
            chosenGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.SlideInDown).setDuration(250);
        }

        useUpGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(250);
    }

    public OnlineGiftLayout getGiftLayout(Gift.GiftType gt) {
        return giftLayouts.get(gt);
    }

    /**
     * A gift already in the slot is hidden and returned to its counter first. The new gift is
     * taken only after that animation ends, so the slot never holds two children; a gift picked
     * meanwhile is then swapped out the same way.
     */
    public void onUsedUpGift(final Gift.GiftType giftType) {
        if (chosenGiftType != null) {
            final Gift.GiftType formerGiftType = chosenGiftType;
            hideGift(new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The recursive call then finds chosenGiftType already null, because hideGift
                    // cleared it, and so takes the branch that shows the new gift.
                    getGiftLayout(formerGiftType).addAGiftWithAnimation();
                    onUsedUpGift(giftType);
                }
            });
        } else {
            chosenGiftType = giftType;
            showGift();
        }
    }

    /**
     * If nothing is chosen, hideGift does nothing and this callback never runs, so a null
     * formerGiftType is never used.
     */
    public void onCancellingChosenGift() {
        final Gift.GiftType formerGiftType = chosenGiftType;
        this.hideGift(new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getGiftLayout(formerGiftType).addAGiftWithAnimation();
            }
        });
    }

    /**
     * Expects chosenGiftType to be set already, as onUsedUpGift does before calling it; each call
     * adds a new child to the slot.
     */
    public void showGift() {
        Gift chosenGift = new Gift(giftLayout.getContext(), chosenGiftType);
        giftPlace.addView(chosenGift);
        chosenGiftEffect.applyToView(chosenGift, null);
    }

    public void hideGift(final WaitingEvent nextEvent) {
        // Without a child and a chosen type this does nothing, and nextEvent never fires. Clearing
        // the type at once makes a second call during the animation a no-op.
        if (giftPlace.getChildCount() > 0 && chosenGiftType != null) {
            chosenGiftType = null;
            final View giftView = giftPlace.getChildAt(0);
            hideGiftEffect.applyToView(giftView, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                // The view is removed before nextEvent runs, so a gift shown by nextEvent becomes
                // child 0 of an empty slot.
                giftPlace.removeView(giftView);
                if (nextEvent != null) {
                    nextEvent.onAnimationEnd(animation);
                }
                }
            });
        }
    }

    /**
     * Like hideGift, but it plays the TakingOff effect and does not return the gift to its
     * counter, so the gift counts as spent.
     */
    public void useChosenGift() {
        if (giftPlace.getChildCount() > 0 && chosenGiftType != null) {
            chosenGiftType = null;
            final View giftView = giftPlace.getChildAt(0);
            useUpGiftEffect.applyToView(giftView, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    giftPlace.removeView(giftView);
                }
            });
        }
    }

    public void addGiftWithoutAnimation(Gift.GiftType giftType) {
        // Same increment as onCatchedNewGift, but with no animation.
        getGiftLayout(giftType).addAGift();
    }

    public void onCatchedNewGift(Gift.GiftType giftType) {
        getGiftLayout(giftType).addAGiftWithAnimation();
    }

    public abstract OnlineGiftLayout.GiftLayoutType getGiftLayoutType();
}
