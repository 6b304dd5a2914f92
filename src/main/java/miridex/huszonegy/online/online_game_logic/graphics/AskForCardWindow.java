/*
 * Drives the card-request panel shown during the user's turn in the online game. show binds the
 * panel to a game and its user player and refreshes the point display. onClick routes the three
 * buttons to the player's stop, next-card and new-round actions. hide flips the panel out and,
 * only after that animation ends, resets its views, reports the user's points to the graphics
 * manager and runs the caller's follow-up. show must run before any click, because the click
 * handlers and reloadUsersPoints read userPlayer, which only show sets.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.online.online_game_logic.Online21Player;
import miridex.huszonegy.online.online_game_logic.OnlineHuszonegy;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class AskForCardWindow implements View.OnClickListener {
    private ConstraintLayout mainView;
    private View stopButton;
    private View nextButton;
    private CardView parentCard;
    private FromCuteCollectionEffect hideEffect;
    private FromCuteCollectionEffect showEffect;
    private OnlineGameGraphicsManager graphicsManager;
    private Online21Player userPlayer;
    private View newRoundButton;
    private TextView pointsTextView;
    private OnlineHuszonegy game;

    /**
     * Views are looked up before the effects are built. Both must exist before show or hide is
     * called, because neither method checks for them.
     */
    public AskForCardWindow(OnlineGameGraphicsManager gameGraphicsManager, CardView parentCard) {
        this.graphicsManager = gameGraphicsManager;
        this.parentCard = parentCard;
        loadViews();
        loadEffects();
    }

    public void show(final OnlineHuszonegy game) {
        this.parentCard.setVisibility(View.VISIBLE);
        this.mainView.setVisibility(View.VISIBLE);
        this.parentCard.bringToFront();
        this.showEffect.applyToView(parentCard, null);
        // game and userPlayer are assigned synchronously, so they are in place before any later
        // click or animation callback reads them.
        this.game = game;
        this.userPlayer = game.getUserPlayer();
        reloadUsersPoints();
    }

    public void hide(final AnimatorListenerAdapter nextEvent) {
        // A panel that is already GONE is left alone, and nextEvent is then never run.
        if (parentCard.getVisibility() != View.GONE)
            this.hideEffect.applyToView(parentCard, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // userPlayer is null only if show never ran; in that case the views stay as
                    // they are and nextEvent is skipped.
                    if(userPlayer != null) {
                        // Restores the colour that reloadUsersPoints sets to red on a bust, so the
                        // next show starts from black.
                        pointsTextView.setTextColor(Color.BLACK);
                        newRoundButton.setVisibility(View.GONE);
                        mainView.setVisibility(View.GONE);
                        parentCard.setVisibility(View.GONE);
                        // The points are passed to the manager before the caller's follow-up runs.
                        graphicsManager.showUserPoints(userPlayer.getCardsValueSum());
                        if (nextEvent != null) nextEvent.onAnimationEnd(animation);
                    }
                }
            });
    }

    private void loadViews() {
        mainView = parentCard.findViewById(R.id.onlineAskForCardLayout);
        stopButton = mainView.findViewById(R.id.onlineStopButton);
        nextButton = mainView.findViewById(R.id.onlineContinueButton);
        newRoundButton = mainView.findViewById(R.id.onlineNewRoundButton);
        pointsTextView = mainView.findViewById(R.id.askForCardTextOnline);
        stopButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        newRoundButton.setOnClickListener(this);
    }

    private void loadEffects() {
        this.showEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipInY);
        this.hideEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipOutY);
    }

    /**
     * The text and the stop button follow the card sum. Above 21, only the text turns red and the
     * buttons keep their previous state. Below 15, stop is made unclickable; from 15 to 21 it is
     * clickable. With 5 or more cards and no bust, the new-round button appears and its message
     * replaces the earlier one. For example, a sum of 18 with 5 cards ends with the new-round
     * message.
     */
    private void reloadUsersPoints() {
        pointsTextView.setText("A lapjaid értéke: " + userPlayer.getCardsValueSum());
        if (userPlayer.getCardsValueSum() > 21) {
            pointsTextView.setTextColor(Color.RED);
        } else {
            if(userPlayer.getCardsValueSum() < 15) {
                stopButton.setClickable(false);
                graphicsManager.showMessageInStateLine("A kártyák értéke 15-nél kevesebb, így még nem állhatsz meg.");
            } else {
                stopButton.setClickable(true);
                graphicsManager.showMessageInStateLine("Megállsz, vagy kérsz még lapot?");
            }

            if (userPlayer.getNumberOfCards() >= 5) {
                newRoundButton.setVisibility(View.VISIBLE);
                graphicsManager.showMessageInStateLine("Mivel 5 lapból sem fuccsoltál be, új osztást kérhetsz.");
            } else newRoundButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == stopButton) {
            // The player is told to stop only once the hide animation has ended, through hide's
            // follow-up.
            hide(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    userPlayer.onStopped();
                }
            });
        } else if (view == nextButton) {
            userPlayer.onAskedForNextCard();
            // When isOneAsz is true, the middle message shows first and the point refresh waits
            // one second.
            if(userPlayer.isOneAsz()) {
                graphicsManager.showMiddleMessageOnCard("Óne ász!", OnlineGameGraphicsManager.MiddleMessageType.NEUTRAL);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the delayed refresh, which runs a second after the click.
                        if(userPlayer != null) {
                            reloadUsersPoints();
                        }
                    }
                },1000);
            } else {
                reloadUsersPoints();
                // A bust closes the panel after one second, so the red sum is visible first. hide
                // gets no follow-up here.
                if (userPlayer.getCardsValueSum() > 21)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide(null);
                        }
                    }, 1000);
            }
        } else if (view == newRoundButton) {
            userPlayer.onUserAskedForNewRound();
            graphicsManager.showMessageInStateLine("Új osztást kértél!");
            // Refreshes immediately from whatever state the player has after the request.
            reloadUsersPoints();
        }
    }


}
