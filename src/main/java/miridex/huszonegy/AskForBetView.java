/*
 * A bet-choosing dialog shown at the start of a round. show() attaches it centred on the game
 * background, works out the highest allowed bet from the game mode and from who the last banker
 * is, and flips it in. Moving the seek bar rescales the chosen bet between 1 and that maximum.
 * Pressing OK flips the dialog out and removes it. Only after that animation ends does it store
 * the bet on the user player, let the other players bet automatically when the user is the dealer,
 * and ask the graphics manager to show all bets. The constructor must run first, since it loads
 * the views and effects that show() relies on.
 */
package miridex.huszonegy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class AskForBetView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    /*#########################################  UI  ################################################*/

    private ConstraintLayout mainView;
    private TextView cardLine, maxBetLine, askLine, betCoin, maxBetTv;
    private ImageView cardImage;
    private View okButton;
    private SeekBar seekBar;

    /*######################################## Visual stuff ##########################################*/

    FromCuteCollectionEffect showEffect, hideEffect;

    /*##############################################  Game  ##########################################*/

    private int maxBet = 0;

    /**
     * True when the user player is the game's last banker; set in prepareWindow, and read both for
     * the text lines and, after OK, to decide whether automatic bets are given.
     */
    private boolean userDealer;

    SingleGameManager gameManager;
    GameGraphicsManager graphicsManager;
    Huszonegy game;

    /**
     * Bet derived from the seek bar position in setChosenBet; this is the value stored on the user
     * player when OK is pressed.
     */
    private int chosenBet;


    /*#################################### Initializers and constructors ###########################*/

    public AskForBetView(Context context, SingleGameManager gameManager)
    {
        super(context);
        this.gameManager = gameManager;
        graphicsManager = gameManager.getGraphicsManager();
        game = gameManager.getGame();

        initView();
    }

    public void initView()
    {
        // Inflated without a root and then added, so this FrameLayout wraps the layout; loadViews
        // must follow, since it finds every child through the inflated layout.
        View v = inflate(getContext(), R.layout.give_bet_layout, null);
        addView(v);
        loadViews();
        loadEffects();
    }

    private void loadViews()
    {
        mainView = findViewById(R.id.offlineBetLayout);
        cardLine = mainView.findViewById(R.id.betWindowStartCardLine);
        maxBetLine = mainView.findViewById(R.id.betWindowMaxBetLine);
        askLine = mainView.findViewById(R.id.betWindowAskLine);
        cardImage = mainView.findViewById(R.id.betWindowCardImage);
        betCoin = mainView.findViewById(R.id.coinViewBet);
        okButton = mainView.findViewById(R.id.offlineBetOkButton);
        seekBar = mainView.findViewById(R.id.seekBar);
        maxBetTv = mainView.findViewById(R.id.maxBetTv);
        seekBar.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
    }

    /*####################################### Public methods ########################################*/

    public void show()
    {
        // The view is attached before prepareWindow and the flip-in effect, so the effect runs on
        // a view that is already inside the background layout.
        addView();
        prepareWindow();

        showEffect.applyToView(this, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
            }
        });
    }

    /*###################################### Special methods #######################################*/

    private void addView()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        graphicsManager.getBackground().addView(this, params);
    }

    private void prepareWindow()
    {
        userDealer = (game.getUserPlayer() == game.getUtolsoBankar());

        // Precondition: the user already holds at least one card.
        HungarianCard card = game.getUserPlayer().getCardsInHand().get(0);

        Player21 pl = game.getUtolsoBankar();

        boolean userNextToBank = false;

        if (game.getUserPlayer() == pl) userNextToBank = true;

        int maxPoint;
        // In four-player mode the cap is the last banker's bet. Any other mode is treated as the
        // two-player game, and the cap is the computer player's bet, cut down in challenge mode to
        // the user's own points; for example, a bet of 50 against 30 points gives a cap of 30.
        if (game.getMode() == Huszonegy.Mode.NEGYSZEMELYES)
        {
            maxPoint = pl.getBet();
            gameManager.message(R.string.tegyek_meg_tetjeiket);
        }
        else
        {
            gameManager.message(R.string.tedd_meg_a_teted);
            // This cast relies on every non-four-player game being a HuszonegyTwoPlayers instance.
            HuszonegyTwoPlayers game = (HuszonegyTwoPlayers) this.game;
            maxPoint = game.getComputerPlayer().getBet();
            if(game.isChallenge())
            {
                if(maxPoint>game.getUserPlayer().getPoints())
                {
                    maxPoint = game.getUserPlayer().getPoints();
                }
            }
        }

        // When the user is the last banker, the cap computed above is discarded and
        // Player21.MAX_BET is used instead.
        if (userNextToBank) maxPoint = Player21.MAX_BET;

        maxBet = maxPoint;

        maxBetTv.setText(String.valueOf(maxBet));

        // Starts the slider at position 10. setChosenBet is then called directly, so the coin
        // label is filled even if the progress was already 10 and no change callback fires.
        seekBar.setProgress(10);

        setChosenBet();

        // set card image:
        cardImage.setImageDrawable(card.getFrontDrawable());

        // card line
        cardLine.setText("Az első lapod: " + card.getCardName() + " (értéke: " + CardValueHolder.getCardValue(card) + ")");
        // other lines
        setLines();

    }

    public void hide(@Nullable final Animator.AnimatorListener listener)
    {
        hideEffect.applyToView(this, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Removal and the caller's listener only happen while a context exists; without
                // one, the listener is never called.
                if (getContext() != null)
                {
                    graphicsManager.getBackground().removeView(AskForBetView.this);
                    if (listener != null) listener.onAnimationEnd(animation);
                }
            }
        });
    }



    /**
     * Maps the slider position to a bet: the cap is split into 21 steps, position p gives step
     * p+1, and the result is rounded down. With a cap of 100 and position 10, 100/21*11 is about
     * 52.4, so the bet is 52.
     */
    private void setChosenBet()
    {
        int position = seekBar.getProgress();
        int scaledBet = (int) (((float) maxBet / 21) * (position + 1));
        // Clamps the bet to at least 1 and at most the cap; the upper bound is applied last, so a
        // cap of 0 yields a bet of 0.
        chosenBet = Math.min(maxBet, Math.max(scaledBet, 1));
        betCoin.setText(String.valueOf(chosenBet));
    }


    /*###################################### Loaders & Initiators ########################################*/

    private void loadEffects()
    {
        // Both effects last 250 ms, so the dialog flips in and out at the same speed.
        showEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipInY);
        hideEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipOutY);
    }

    private void setLines()
    {
        // The dealer sees the cap as a note about their own limit, while any other user sees it as
        // the bank's amount and is asked how much to risk.
        if (userDealer)
        {
            askLine.setText("(max. " + maxBet + " pont)");
            maxBetLine.setText("Te vagy az osztó, te adod meg a max. tétet.");
        }
        else
        {
            askLine.setText("Mekkora tétet kockáztatsz?");
            maxBetLine.setText("A bank: " + maxBet + " pont");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Every progress change, whether from the user or from setProgress, recomputes the bet and
        // its label.
        setChosenBet();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        /* empty */
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        /* empty */
    }

    @Override
    public void onClick(View v)
    {
        // The bet is applied inside the hide listener, so the game only moves on after the dialog
        // has been removed.
        hide(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                game.getUserPlayer().setBet(chosenBet);

                // Only when the user is the dealer are the other players' bets given automatically
                // here, right after the user's bet is stored.
                if (userDealer) game.giveAutomaticBets();

                graphicsManager.showBets(true);
            }
        });
    }

}
