/*
 * Builds and restores the views of the game table: player names, counters, the mode message, the
 * deck, hidden hands, point labels, the start button and the new-round button. A new game runs
 * loadBaseGameElements and then shows the deck without animation. A saved game also shows its deck
 * if it has one, re-lays the opponents' cards and points, and shows the bets 100 ms later. The
 * start flow is showBeforeStart, then a pulse loop until the button is tapped, then a tada and
 * hideAfterStart, which passes the tap on to graphicsManager.onClick. Cards are placed by zeroing
 * x and y and setting translation and rotation.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.game_basic.Card;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.HungarianCardPack;
import miridex.huszonegy.game_logic.game_basic.MyButton;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.counter.Counter;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class LayoutLoader
{
    Context context;
    RelativeLayout mainLayout;
    GameGraphicsManager graphicsManager;
    /**
     * Both effects last 1200 ms; pulseEffect's stop flag is the shared signal between the click
     * listener and the pulse loop.
     */
    FromCuteCollectionEffect tadaEffect, pulseEffect;

    public LayoutLoader(GameGraphicsManager graphicsManager, RelativeLayout mainLayout)
    {
        this.mainLayout = mainLayout;
        this.context = mainLayout.getContext();
        this.graphicsManager = graphicsManager;

        loadEffects();
    }

    public void loadNewGameLayoutElements(Huszonegy game)
    {
        loadBaseGameElements(game);
        showDeck(false,game);
    }

    public void loadSavedGameLayoutElements(Huszonegy game)
    {
        loadBaseGameElements(game);
        loadSavedGameElements(game);
        setPlayersCardsAndPoints(game);

        // The bets appear after a 100 ms delay, and only if the activity is still open by then.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!graphicsManager.isActivityClosed())
                    graphicsManager.showBets(false);
            }
        }, 100);
    }

    private void loadBaseGameElements(Huszonegy game)
    {
        showPlayers(game);
        ((TextView) mainLayout.findViewById(R.id.playerName)).setText(game.getUserPlayer().getName());
        ((Counter) mainLayout.findViewById(R.id.pontSzamCounter)).setPoints(game.getUserPlayer().getPoints());
        ((Counter) mainLayout.findViewById(R.id.jatekCounter)).setPoints(game.getGameCount());
        // The state message is the mode label and the one- or four-player name, plus the
        // open-cards label when show-cards mode is on, or nothing otherwise.
        graphicsManager.messageState(context.getResources().getString(R.string.jatekmod) +
                (game.getMode() == Huszonegy.Mode.EGYSZEMELYES ?
                        context.getResources().getString(R.string.egyszemelyes) :
                        context.getResources().getString(R.string.negyszemelyes)) +
                (CurrentPreferences.getInstance().isShowCardsModeOn() ?
                        context.getResources().getString(R.string.nyilt_lapokkal) : ""));
        // The gifts are initialised only after the graphic submanagers are loaded, and the gift
        // graphics manager is reached through graphicsManager.
        graphicsManager.loadGameGraphicSubmanagers();
        graphicsManager.getGiftGraphicsManager().initGifts();

        // The cast assumes a challenge game is a HuszonegyTwoPlayers.
        if (game.isChallenge())
            graphicsManager.challengeManager.showChallengeIcon((HuszonegyTwoPlayers) game);
    }

    private void loadSavedGameElements(Huszonegy game)
    {
        // A saved game may have no card pack; if it has one, the deck is shown without animation.
        if (game.getCardPack() != null)
           showDeck(false, game);

        graphicsManager.bringImportantElementsToFront();
    }

    public void setPlayersCardsAndPoints(Huszonegy game)
    {
        // When cards are not shown openly, opponents' cards are turned face down and laid in their
        // hands; the user is skipped, and in NEGYSZEMELYES players who are not active are skipped
        // too.
        if (!CurrentPreferences.getInstance().isShowCardsModeOn())
        {
            for (Player21 player : game.getPlayers())
            {
                if (player != null && player != game.getUserPlayer() &&
                        (game.getMode() != Huszonegy.Mode.NEGYSZEMELYES || game.getActivePlayers().contains(player)))
                {
                    ArrayList<HungarianCard> cards = player.getCardsInHand();
                    for (HungarianCard card : cards)
                    {
                        if (card.getSide() == Card.SIDE.front)
                            card.flip();
                        // The card's position in the hand sets its fan offset and rotation.
                        dealCardDownWithoutAnim(graphicsManager.getTypeOfPlayer(player), card, cards.indexOf(card));
                    }
                }
            }
        }

        // In one-player mode only the user's sum is shown, and only once the step comes after
        // ROUND_BEGAN in the Step enum's declaration order.
        if (game.getMode() == Huszonegy.Mode.EGYSZEMELYES &&
                game.getActualStep() != null)
        {
            if (game.getActualStep().ordinal() > Huszonegy.Step.ROUND_BEGAN.ordinal())
            {
                graphicsManager.getPointPlacingManager().showPointsWithoutMoving(
                        graphicsManager.getCoords().getPlaceOfPoint(graphicsManager.getTypeOfPlayer(game.getUserPlayer())),
                        String.valueOf(game.getUserPlayer().getValueSum()),
                        context.getResources().getColor(R.color.colorPrimaryDark),
                        GameGraphicsManager.PlayerType.BOTTOM);
            }

        } else
        {
            for (Player21 player : game.getPlayers())
            {
                // 22 from two cards is shown as 21
                int sum;
                if (player.getValueSum() == 22 && player.getCardsNumber() == 2)
                    sum = 21;
                else sum = player.getValueSum();

                // A point label is shown only for a nonzero sum of a player who is out of
                // getPlayersInGame, and only when cards are shown openly, the player is the user,
                // or the player is not active.
                if ((player.getValueSum() != 0) &&
                        !game.getPlayersInGame().contains(player) &&
                        (CurrentPreferences.getInstance().isShowCardsModeOn() ||
                                player == game.getUserPlayer() ||
                                !game.getActivePlayers().contains(player)))
                {
                    int color;
                    // The colour uses the adjusted sum: 23 from three cards shows "23" in maroon,
                    // while 22 from two cards shows "21" in the normal colour.
                    if (sum > 21)
                        color = context.getResources().getColor(R.color.maroon);
                    else color = context.getResources().getColor(R.color.colorPrimaryDark);

                    graphicsManager.getPointPlacingManager().showPointsWithoutMoving(
                            graphicsManager.getCoords().getPlaceOfPoint(graphicsManager.getTypeOfPlayer(player)),
                            String.valueOf(sum),
                            color,
                            graphicsManager.getTypeOfPlayer(player));
                }
            }
        }
    }

    private void showPlayers(Huszonegy game)
    {
        ArrayList<Player21> playersList = game.getPlayers();

        // Four-player mode needs at least four players, at indices 1, 2 and 3, placed at LEFT, TOP
        // and RIGHT; any other mode needs only index 1, placed at TOP.
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES)
        {
            graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).setPlayer(playersList.get(1));
            graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).setPlayer(playersList.get(2));
            graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).setPlayer(playersList.get(3));
        } else
        {
            graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).setPlayer(playersList.get(1));
        }
    }

    public void showBeforeStart()
    {
        final RelativeLayout background = graphicsManager.getBackground();
        final ImageButton startButton = (ImageButton) mainLayout.findViewById(R.id.startButton);
        startButton.setVisibility(View.VISIBLE);
        startButton.bringToFront();
        // The background stays at half opacity until hideAfterStart fades it back in.
        background.setAlpha(0.5f);

        // PulseAnimListener restarts the pulse each time it ends, until the click listener sets
        // the stop flag.
        pulseEffect.applyToView(startButton, new PulseAnimListener(startButton));

        startButton.setOnClickListener(new StartButtonOnClickListener(startButton));
    }

    private void hideAfterStart()
    {
        RelativeLayout background = graphicsManager.getBackground();
        final ImageButton startButton = (ImageButton) mainLayout.findViewById(R.id.startButton);

        background.animate().alpha(1f).setDuration(200).start();
        final ViewPropertyAnimator buttonAnimator = startButton.animate();

        buttonAnimator.alpha(0f).setDuration(200).setListener(new WaitingEvent()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                Log.d("listener", "called");
                startButton.setVisibility(View.GONE);
                // The tap is forwarded to graphicsManager.onClick only after the fade-out, and
                // then the listener is cleared so later animations on this button do not fire it
                // again.
                graphicsManager.onClick(startButton);
                buttonAnimator.setListener(null);
            }
        });
    }

    public void showDeck(boolean shallAnimate, Huszonegy game)
    {
        HungarianCardPack cardPack = game.getCardPack();
        RelativeLayout background = graphicsManager.getBackground();
        Player21 utolsoBankar = game.getUtolsoBankar();

        boolean rotate = false;
        Huszonegy.Mode gameMode = CurrentPreferences.getInstance().getGameMode();

        // The deck is turned 90 degrees only in multi-player modes when the last banker is the
        // player at index 1 or 3.
        if (gameMode != Huszonegy.Mode.EGYSZEMELYES)
            rotate = (utolsoBankar == game.getPlayers().get(1) || utolsoBankar == game.getPlayers().get(3));


        Point cardPackPlace = graphicsManager.getCoords().getPlaceOfCardPack(graphicsManager.getTypeOfPlayer(utolsoBankar));
        // Each card is offset 0.5 dp further right and down, truncated to whole pixels; at density
        // 1.5, diffPx is 0.75, so card 3 moves by (int) 2.25 = 2 px on each axis.
        float diffPx = ConvertHelper.convertDpToPixel(0.5f, context);

        int num = 0;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (gameMode == Huszonegy.Mode.EGYSZEMELYES && shallAnimate)
            graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.SHOW_DECK);

        for (final HungarianCard card : cardPack.getCards())
        {
            if (card.getSide() == Card.SIDE.front)
                card.flip();

            if (rotate)
                card.setRotation(90);

            int x = cardPackPlace.x + (int) (num * diffPx);
            // num is incremented only here, after both x and y used the same value.
            int y = cardPackPlace.y + (int) (num++ * diffPx);
            card.setTranslationX(x);
            card.setTranslationY(y);
            card.setScaleX(1.0f);
            card.setScaleY(1.0f);

            background.addView(card, params);

            // Cards fade in only when dealing is animated in one-player mode; a cancelled fade
            // sets full opacity so that no card is left invisible.
            if (gameMode == Huszonegy.Mode.EGYSZEMELYES && shallAnimate)
            {
                card.setAlpha(0f);
                card.animate().alpha(1f).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                        card.setAlpha(1f);
                    }
                });
            }
        }

        graphicsManager.bringImportantElementsToFront();
    }


    public void showCardOnTableWithoutAnim(final HungarianCard card, int specPlace, RelativeLayout bg)
    {
        // Table cards are face up, unrotated and scaled to 1.25, and are added to the foreground
        // card list.
        if (card.getSide() == Card.SIDE.back)
            card.flip();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        Point coords = graphicsManager.getCoords().getShownCardCoords(specPlace);


        graphicsManager.getForegroundCardViews().add(card);
        card.setX(0);
        card.setY(0);
        card.setTranslationX(coords.x);
        card.setTranslationY(coords.y);

        card.setRotation(0f);
        card.setScaleX(1.25f);
        card.setScaleY(1.25f);

        // A card that already has a parent only gets new layout params, because Android throws
        // when a view with a parent is added again.
        if (card.getParent() == null)
            bg.addView(card, params);
        else
            card.setLayoutParams(params);
    }


    public void dealCardDownWithoutAnim(GameGraphicsManager.PlayerType pt, HungarianCard card, int cardNum)
    {
        // Each later card in the hand is shifted 20 px and turned 10 degrees more. TOP reverses
        // both, LEFT adds 90 degrees, and RIGHT negates the rotation and subtracts 90; for
        // example, RIGHT with cardNum 2 gives a rotation of -110 and a shift of 40.
        int degRot = 10 * cardNum;
        int degMove = 20 * cardNum;

        if (pt == GameGraphicsManager.PlayerType.TOP)
        {
            degMove = -degMove;
            degRot = -degRot;
        }

        if (pt == GameGraphicsManager.PlayerType.LEFT)
            degRot += 90;
        else if (pt == GameGraphicsManager.PlayerType.RIGHT)
            degRot = -degRot - 90;


        Point coords = graphicsManager.getCoords().getCardCoords(pt);
        Log.d("DEBUG", "Card coords for " + pt + " " + cardNum + " : " + coords.x + ", " + coords.y);

        // The shift goes along y when CardAnimations.shallRotateCard is true for this player, and
        // along x otherwise.
        final int newX = coords.x + (CardAnimations.shallRotateCard(pt) ? 0 : degMove);
        final int newY = coords.y + (CardAnimations.shallRotateCard(pt) ? degMove : 0);

        card.setX(0);
        card.setY(0);

        if (card.getParent() != null)
        {
            // A card that is already attached is moved to the top, then the important elements are
            // raised above it again.
            card.bringToFront();
            graphicsManager.bringImportantElementsToFront();

            card.setTranslationX(newX);
            card.setTranslationY(newY);
            card.setRotation(degRot);
        } else
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            card.setTranslationX(newX);
            card.setTranslationY(newY);
            card.setRotation(degRot);

            graphicsManager.getBackground().addView(card, params);
        }
    }

    private void loadEffects()
    {
        pulseEffect = new FromCuteCollectionEffect();
        pulseEffect.setTechnique(Techniques.Pulse).setDuration(1200);


        tadaEffect = new FromCuteCollectionEffect();
        tadaEffect.setTechnique(Techniques.Tada).setDuration(1200);
    }

    private class StartButtonOnClickListener implements View.OnClickListener
    {
        ImageButton startButton;

        StartButtonOnClickListener(ImageButton button)
        {
            startButton = button;
        }

        @Override
        public void onClick(View v)
        {
            // Setting the stop flag keeps PulseAnimListener from starting another pulse.
            pulseEffect.setStop(true);
            tadaEffect.applyToView(startButton, new WaitingEvent()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    graphicsManager.getGameManager().getActivity().playSound(SoundAndVibeManager.SoundType.START);
                    // The listener is dropped as soon as the tada starts, so a second tap cannot
                    // start another tada or a second hideAfterStart.
                    startButton.setOnClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    hideAfterStart();
                }
            });
        }
    }

    private class PulseAnimListener extends AnimatorListenerAdapter
    {
        ImageButton startButton;

        PulseAnimListener(ImageButton button)
        {
            this.startButton = button;
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            startButton.clearAnimation();
            // The listeners are removed before this listener is passed back in, so they do not
            // pile up over repeated pulses.
            animation.removeAllListeners();

            // Keep pulsing until the start button is pressed
            if (!pulseEffect.isStop())
                pulseEffect.applyToView(startButton, this);
        }
    }

    public void showBeforeNewRound()
    {
        final RelativeLayout background = graphicsManager.getBackground();
        final View viewToShow = graphicsManager.getContainerLayout().findViewById(R.id.buttonAndAdLayout);

        final MyButton ujKorView =
                (MyButton) viewToShow.findViewById(R.id.ujKorButton);

        ujKorView.setText("Új kör");

        viewToShow.setVisibility(View.VISIBLE);

        // The background goes to half opacity; the button's listener below fades it back to full
        // when the button's animation starts.
        background.animate().alpha(0.5f).setDuration(250);
        ujKorView.showWithAnimation();

        ujKorView.setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.CLICK);
                background.animate().alpha(1f).setDuration(250).start();
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                viewToShow.setVisibility(View.GONE);
                // When the button's animation ends, its container is hidden and the game manager
                // starts the next round.
                graphicsManager.getGameManager().onStartButtonClicked();
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                viewToShow.setVisibility(View.GONE);
                // A cancelled animation still ends; without its listeners the end starts nothing.
                animator.removeAllListeners();
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        });
    }
}
