/*
 * Shows one gift (bonus) view on the game background and manages its animations, while GiftManager
 * holds the stock of gifts and picks random ones. Gifts work only when the preferences' mode is
 * EGYSZEMELYES, because game is set only then; otherwise canUseGift returns false and showGift and
 * initGifts do nothing. The shownGift field is shared state: showGift sets it, and
 * slideOutShownGift clears it once its animation ends. On restore, initGifts reloads the saved
 * gift counts and shows the gift the game last saved as its behavior.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.gift.Gift;
import miridex.huszonegy.gift.GiftManager;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class GiftGraphicsManager
{
    GameGraphicsManager gameGraphicsManager;
    GiftManager giftManager;
    /**
     * Stays null outside EGYSZEMELYES mode, and every gift action below checks this first.
     */
    HuszonegyTwoPlayers game;
    /**
     * The gift view currently on the background, or null; it is cleared only at the end of the
     * slide-out animation, not when the slide-out starts.
     */
    Gift shownGift;

    FromCuteCollectionEffect giftUseEffect, slideOutShownGiftEffect, showGiftEffect;

    public GiftGraphicsManager(GameGraphicsManager gameGraphicsManager)
    {
        this.gameGraphicsManager = gameGraphicsManager;
        this.giftManager = new GiftManager(this, gameGraphicsManager);

        // The cast assumes the game manager holds a HuszonegyTwoPlayers game in this mode.
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.EGYSZEMELYES)
            game = (HuszonegyTwoPlayers) gameGraphicsManager.getGameManager().getGame();

        loadEffects();
    }

    private void loadEffects()
    {
        giftUseEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Tada).setDuration(Speed.coinMoveDuration);

        slideOutShownGiftEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.SlideOutDown);

        showGiftEffect = new FromCuteCollectionEffect().setTechnique(Techniques.SlideInUp).setDuration(250);
    }

    public void showFallingGiftBox()
    {
        giftManager.showANewRandomGift();
    }

    public Gift getShownGift()
    {
        return shownGift;
    }

    public boolean canUseGift()
    {
        return game != null && game.canUseGift();
    }

    public void useShownGift()
    {
        // Once the activity is closed, no sound is played and no effect is started on its views.
        if (gameGraphicsManager.isActivityClosed())
            return;

        gameGraphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.USE_BONUS);
        // No callback is passed, and this method does not remove the gift from the background.
        giftUseEffect.applyToView(shownGift, null);
    }

    public void slideOutShownGift(final WaitingEvent event)
    {
        if (shownGift == null)
        {
            // With nothing shown, the callback runs at once with a null animator, so callers can
            // chain on it the same way in both cases.
            if (event != null)
                event.onAnimationEnd(null);
            return;
        }

        slideOutShownGiftEffect.applyToView(shownGift, new WaitingEvent()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // If the activity closed during the slide, the view is not removed, shownGift
                // stays set and the caller's event is not called.
                if (gameGraphicsManager.isActivityClosed())
                    return;

                // The view is removed and the field cleared before the caller's event runs, so
                // that event already sees shownGift as null.
                gameGraphicsManager.getBackground().removeView(shownGift);
                shownGift = null;

                if (event != null)
                    event.onAnimationEnd(animation);
            }
        });

    }

    public int getNumOfGifts(Gift.GiftType giftType)
    {
        return giftManager.getNumOfGifts(giftType);
    }

    public void loadGifts(Gift.GiftType giftType, int num)
    {
        // One loadGift call per gift; a num of zero or less loads nothing.
        for (int i = 0; i < num; ++i)
            giftManager.loadGift(giftType);
    }

    public void showGift(final Gift gift, WaitingEvent event)
    {
        if (game == null)
            return;


        // The coin position of the BOTTOM player is used only in portrait.
        Point userCoinCoords = Coin.getCoords(gameGraphicsManager, GameGraphicsManager.PlayerType.BOTTOM);
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        // In landscape the gift sits 1.3 gift sizes left of the screen's right edge, level with
        // the bottom toolbar's top; for example, WIDTH 1920 and size 100 give a left margin of
        // 1790. In portrait it sits 1.1 sizes left of the coin; for example, coin x 500 gives 390.
        if (gameGraphicsManager.LANDSCAPE)
        {
            giftParams.setMargins(gameGraphicsManager.WIDTH - (int) (giftManager.getGiftSize() * 1.3),
                    gameGraphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop(), 0, 0);
        } else
            giftParams.setMargins(userCoinCoords.x - (int) (giftManager.getGiftSize() * 1.1), userCoinCoords.y, 0, 0);


        gameGraphicsManager.getBackground().addView(gift, giftParams);
        shownGift = gift;
        showGiftEffect.applyToView(gift, event);

        // The gift is stored as the game's behavior and saved, which is what getActualGiftType
        // returns to initGifts when a saved game is restored.
        game.setBehavior(gift);
        game.save();

        shownGift.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!gameGraphicsManager.isActivityClosed())
                {
                    gameGraphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.POP);

                    // If canUseGift is false, the tap only plays the sound, and the gift stays on
                    // screen with its listener. If it is true, the gift slides out, goes back to
                    // giftManager and the behavior is reset.
                    if (game.canUseGift())
                    {
                        // The listener is removed first, so repeated taps cannot start a second
                        // slide-out.
                        gift.setOnClickListener(null);
                        slideOutShownGift(new WaitingEvent()
                        {
                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                MiddleMessageManager.showInfoMiddleMessage(gameGraphicsManager.getBackground(),
                                        "Bónusz törölve", Speed.showWinnerDuration / 2, null);
                                // After the slide-out, the gift goes back to the stock and the
                                // no-argument setBehavior resets the game's behavior.
                                giftManager.addGift(gift);
                                game.setBehavior();
                            }
                        });
                    }
                }
            }
        });
    }

    public void initGifts()
    {
        // No gifts are loaded or shown without a game or when the preferences forbid gifts.
        if (game == null || !CurrentPreferences.getInstance().areGiftsAllowed())
            return;

        for (Gift.GiftType giftType : Gift.GiftType.values())
        {
            int loadedGiftNum = game.getLoadedGiftNum(giftType);
            Log.d("Num of loaded gifts", "" + loadedGiftNum);

            // Gift types with a saved count of zero are skipped.
            if (loadedGiftNum != 0)
                loadGifts(giftType, loadedGiftNum);
        }

        Gift.GiftType chosenGiftType = game.getActualGiftType();
        // A non-null type means a gift was on screen when the game was saved, so a fresh view is
        // built and shown with no callback; showGift saves the game again.
        if (chosenGiftType != null)
        {
            Gift chosenGift = new Gift(gameGraphicsManager.getGameManager().getActivity(), chosenGiftType);
            showGift(chosenGift, null);
        }
    }

    public boolean onBackPressed()
    {
        // Returns true only when the gift intro layout was open and has just been dismissed.
        boolean backPressed = false;

        if (giftManager.isGiftIntroduceLayoutShown())
        {
            giftManager.dismissGiftIntroLayout();
            backPressed = true;
        }

        return backPressed;
    }

    public GameGraphicsManager getGameGraphicsManager()
    {
        return gameGraphicsManager;
    }

    public void removeGifts()
    {
        giftManager.removeExistingGifts();
    }
}
