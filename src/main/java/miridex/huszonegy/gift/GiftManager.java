/*
 * Runs the bonus-gift feature of a game screen. It owns the row of collected gifts, which is a
 * GiftLayout placed above the bottom toolbar, and it launches falling RandomGift boxes. A
 * RandomGift calls catchedRandomGift once it has been tapped and has dropped; that call may open a
 * one-time intro, then files the gift through addGift, which saves the game. useUpGift either
 * sends a gift back to the row, when it can't be used, or hands it to GiftGraphicsManager, sliding
 * out any gift already on display first. Screen size and the game manager are exposed for the
 * falling-box classes.
 */
package miridex.huszonegy.gift;

import android.animation.Animator;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.huszonegy.game_logic.game_graphics.GiftGraphicsManager;
import miridex.huszonegy.game_logic.game_graphics.MiddleMessageManager;
import miridex.tools.Speed;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class GiftManager {
    SingleGameManager gameManager;
    GameGraphicsManager graphicsManager;
    GiftGraphicsManager giftGraphicsManager;
    GiftIntroduceLayout giftIntroduceLayout;
    GiftLayout giftLayout;
    /**
     * Read from the default shared preferences in the constructor; while it is false, every caught
     * gift opens a new intro layout.
     */
    boolean userHasSeenIntro=false;
    /**
     * Taken once from CurrentPreferences in the constructor and checked before each new falling
     * box.
     */
    boolean giftsAllowed=true;

    public void setUserHasSeenIntro(boolean userHasSeenIntro) {
        this.userHasSeenIntro = userHasSeenIntro;
    }

    public int getGiftSize(){
        return giftLayout.getGiftSize();
    }

    /**
     * The graphics manager's background must already exist, because the gift row is added to it
     * here; the game manager is taken from the graphics manager.
     */
    public GiftManager(GiftGraphicsManager giftGraphicsManager, GameGraphicsManager graphicsManager) {
        this.giftGraphicsManager=giftGraphicsManager;
        this.gameManager=graphicsManager.getGameManager();
        this.graphicsManager=graphicsManager;
        giftLayout=new GiftLayout(gameManager.getActivity(),this);
        addGiftLayout();
        userHasSeenIntro=PreferenceManager.getDefaultSharedPreferences(gameManager.getActivity()).
                getBoolean(GiftIntroduceLayout.HAS_USER_SEEN_THIS,false);
        giftsAllowed=CurrentPreferences.getInstance().areGiftsAllowed();
    }


    private void addGiftLayout() {
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These RelativeLayout rules put the gift row just above the view with id bottom_toolbar
        // and against the right edge.
        params.addRule(RelativeLayout.ABOVE,R.id.bottom_toolbar);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        graphicsManager.getBackground().addView(giftLayout,params);
    }

    public void showANewRandomGift(){
        // When gifts are disabled nothing happens, not even the falling sound.
        if(giftsAllowed){
            RandomGift randomGift=new RandomGift(gameManager.getActivity(),this);
            gameManager.playSound(SoundAndVibeManager.SoundType.BONUS_FALLING);
            randomGift.show(graphicsManager.getContainerLayout());
        }
    }

    public void catchedRandomGift(Gift randomGift) {
        // This call arrives after an animation, so the activity may be gone by then; in that case
        // the gift is dropped and not stored.
        if(gameManager.isContextStillActive()){
            gameManager.playSound(SoundAndVibeManager.SoundType.POP);
            // A fresh intro layout is built for each caught gift while the flag is false, and it
            // replaces the earlier reference.
            if(!userHasSeenIntro){
                giftIntroduceLayout=new GiftIntroduceLayout(gameManager.getActivity(),this);
                giftIntroduceLayout.show(graphicsManager.getContainerLayout());
            }
            addGift(randomGift);
        }
    }

    public boolean isGiftIntroduceLayoutShown() {
        return giftIntroduceLayout!=null && giftIntroduceLayout.isActive();
    }

    public void dismissGiftIntroLayout(){
        if(giftIntroduceLayout!=null){
            giftIntroduceLayout.dismiss();
        }
    }

    public void removeExistingGifts(){
        giftLayout.removeAllGifts();
    }

    /**
     * Clears the fade and slide left by earlier animations and detaches the view, because an
     * Android view can have only one parent. It then stores the gift with the true flag and saves
     * the game.
     */
    public void addGift(Gift gift) {
        gift.setAlpha(1.0f);
        gift.setTranslationX(0.0f);
        gift.setTranslationY(0.0f);
        if(gift.getParent()!=null){
            ((ViewGroup)gift.getParent()).removeView(gift);
        }

        giftLayout.addNewGift(gift,true);
        gameManager.saveGame();
    }

    /**
     * Restores a stored gift by its type, using the false flag and without saving, unlike addGift.
     */
    public void loadGift(Gift.GiftType giftType){
        Gift gift=new Gift(gameManager.getActivity(),giftType);
        giftLayout.addNewGift(gift,false);
    }

    public int getNumOfGifts(Gift.GiftType giftType) {
        return giftLayout.getNumOfGifts(giftType);
    }

    public void useUpGift(final Gift gift,final WaitingEvent event){
        gift.setScaleX(1.0f);
        gift.setScaleY(1.0f);
        // gift can't be used now: put it back and tell the user
        if(!giftGraphicsManager.canUseGift()){
            addGift(gift);
            gameManager.playSound(SoundAndVibeManager.SoundType.ERROR);
            graphicsManager.messageState("A bónuszt csak játék közben tudod felhasználni.");
            graphicsManager.blinkStateView();
            // The event is still completed, with a null animator, so the caller's waiting flow
            // goes on even though nothing was animated.
            event.onAnimationEnd(null);
        }else{
            final Gift shownGift = giftGraphicsManager.getShownGift();
            if(shownGift!=null){
                gameManager.playSound(SoundAndVibeManager.SoundType.POP);
                // Only one gift is on display at a time: the old one slides out and returns to the
                // row before the new one is shown.
                giftGraphicsManager.slideOutShownGift(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        addGift(shownGift);
                        showMessage(gift,event);
                    }
                });
            }
            else{
                showMessage(gift,event);
            }
        }
    }

    private void showMessage(final Gift gift, final WaitingEvent event){
        // Shows the gift type's description for half the winner duration while the gift itself is
        // shown; the event is handed on to showGift.
        MiddleMessageManager.showInfoMiddleMessage(giftGraphicsManager.getGameGraphicsManager().getBackground(),
                gift.getType().getDescription(), Speed.showWinnerDuration/2,null);
        giftGraphicsManager.showGift(gift, event);

    }

    public SingleGameManager getGameManager() {
        return gameManager;
    }

    public int getScreenWidth(){
        return graphicsManager.WIDTH;
    }

    public int getScreenHeight() {
        return graphicsManager.HEIGHT;
    }


}
