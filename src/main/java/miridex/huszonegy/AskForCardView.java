/*
 * A floating dialog that asks the user, during their turn, whether to take another card, stop, or
 * ask for a new deal. showAndAsk refreshes the shown point total and the button states. It then
 * either brings an already attached dialog to the front or adds it below the middle of the
 * background and flips it in. Each button click first clears all three listeners, so a press is
 * handled once; the next showAndAsk call sets them again. dismiss flips the dialog out, resets the
 * new-deal button and the point colour, and removes the dialog from the layout remembered in
 * parentLayout, which showPointsOverflow also checks.
 */
package miridex.huszonegy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class AskForCardView extends FrameLayout
{
    /*#################################### Animation and Effects #####################################*/

    FromCuteCollectionEffect flipInEffect, buttonPressEffect, flipOutEffect, overflowShakeEffect;

    /*######################################## Data ##################################################*/


    boolean isShown;

    GameGraphicsManager graphicsManager;
    SingleGameManager gameManager;
    /**
     * Layout the dialog was last added to. It is set on the first add and never cleared, and
     * dismiss removes the view from it only when it is set.
     */
    RelativeLayout parentLayout;
    Huszonegy game;

    /*################################## Creating view ####################################################*/

    public AskForCardView(Context context, GameGraphicsManager graphicsManager)
    {
        super(context);

        this.graphicsManager = graphicsManager;
        this.gameManager = graphicsManager.getGameManager();
        this.game = gameManager.getGame();

        initView();

        loadEffects();
    }

    private void initView()
    {
        View view = inflate(getContext(), R.layout.next_card_dialog, null);

        // The same font from the assets is loaded once and applied to all three buttons.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "tv_title.ttf");

        Button b1 = view.findViewById(R.id.continueButton);
        b1.setTypeface(tf);
        b1 = view.findViewById(R.id.stopButton);
        b1.setTypeface(tf);
        b1 = view.findViewById(R.id.ujOsztasButton);
        b1.setTypeface(tf);

        addView(view);
    }

    private void loadEffects()
    {
        flipInEffect = new FromCuteCollectionEffect().setTechnique(Techniques.FlipInY)
                .setDuration(Speed.windowShowingDuration);
        buttonPressEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Pulse).setDuration(200);
        flipOutEffect = new FromCuteCollectionEffect().setTechnique(Techniques.FlipOutY)
                .setDuration(Speed.windowShowingDuration / 2);
        overflowShakeEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Shake);
    }

    /*###################################### Public Methods ###############################################*/

    public void showAndAsk(final RelativeLayout background, Player21 userPlayer)
    {
        // Nothing is updated or shown once the game manager reports that its context is no longer
        // active.
        if (gameManager.isContextStillActive())
        {
            setPoints(userPlayer.getValueSum());

            setButtonsAccordingToPlayersCards();

            // When already attached, there is no second add or flip-in; the dialog is only brought
            // to the front and the listeners cleared by the previous click are set again.
            if (getParent() != null)
            {
                bringToFront();
                setButtonListeners();
                return;
            }

            int yCoord;
            // The top margin places the dialog just below the vertical middle. In landscape it is
            // half the background height minus 10 dp; in portrait it is half the height plus 25
            // pixels, so a 1000 px tall background in portrait gives a 525 px margin.
            if (graphicsManager.LANDSCAPE)
            {
                yCoord = (background.getHeight() / 2
                        - (int) ConvertHelper.convertDpToPixel(10, getContext()));
            }
            else yCoord = background.getHeight() / 2 + 25;

            parentLayout = background;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, yCoord, 0, 0);

            parentLayout.addView(this, params);

            // Listeners are attached when the flip-in starts, so the buttons respond while the
            // animation is still running.
            flipInEffect.applyToView(this, new WaitingEvent()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                    isShown = true;
                    setButtonListeners();
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    /* empty */
                }

            });
        }
    }

    public void allowNewGame(boolean allow)
    {
        Button newB = findViewById(R.id.ujOsztasButton);
        newB.setVisibility(allow ? VISIBLE : GONE);
    }

    public void setButtonListeners()
    {
        final Button stop = findViewById(R.id.stopButton);
        final Button cont = findViewById(R.id.continueButton);
        final Button newB = findViewById(R.id.ujOsztasButton);

        stop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the listeners first stops a second tap from stopping the round again
                // while the dismiss animation runs.
                removeButtonListeners();
                buttonPressEffect.applyToView(stop, null);
                game.stop(Huszonegy.RoundEndReason.STOPPED, game.getUserPlayer());
                dismiss(null);
            }
        });

        cont.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                removeButtonListeners();
                buttonPressEffect.applyToView(cont, null);
                // The dialog stays up after asking for a card; the next showAndAsk updates it and
                // sets the listeners again.
                game.askForCard(game.getUserPlayer(), true);
            }
        });

        newB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                removeButtonListeners();
                buttonPressEffect.applyToView(newB, null);
                // The new deal waits until the flip-out ends, so cards are redealt only after the
                // dialog is gone.
                dismiss(new WaitingEvent()
                {
                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        game.dealCardsAgain(game.getUserPlayer());
                    }
                });
            }
        });
    }

    private void setButtonsAccordingToPlayersCards()
    {
        // A hand worth under 15 cannot stop, so the stop button is disabled and dimmed to 0.4
        // alpha; from 15 up it is enabled at full alpha.
        if (game.getUserPlayer().getValueSum() < 15)
        {
            gameManager.message(R.string.meg_nem_allhatsz_meg);
            setStopButton(false);
        }
        else
        {
            gameManager.message(R.string.te_kovetkezel);
            setStopButton(true);
        }

        // From five cards on, the new-deal button is shown. It is not hidden here for smaller
        // hands; dismiss resets it instead.
        if (game.getUserPlayer().getCardsNumber() >= 5)
        {
            allowNewGame(true);
            gameManager.message(R.string.uj_osztast_kerhetsz);
        }
    }

    public void removeButtonListeners()
    {
        findViewById(R.id.stopButton).setOnClickListener(null);
        findViewById(R.id.continueButton).setOnClickListener(null);
        findViewById(R.id.ujOsztasButton).setOnClickListener(null);
    }

    public void setPoints(int newPoints)
    {
        PointTextView pointTextView = findViewById(R.id.pointCountTv);
        pointTextView.setText(String.valueOf(newPoints));
    }

    public void setColor(int color)
    {
        PointTextView pointTextView = findViewById(R.id.pointCountTv);
        pointTextView.setTextColor(color);
    }

    private void setStopButton(boolean enabled)
    {
        Button stop = findViewById(R.id.stopButton);
        stop.setEnabled(enabled);
        if (enabled) stop.setAlpha(1);
        else stop.setAlpha((float) 0.4);
    }

    /**
     * Shakes the point total in red, then dismisses. durationWithDismiss covers both steps: the
     * shake gets that time minus the flip-out length (half of windowShowingDuration), but at least
     * 1 ms. With 1000 and a showing duration of 600, the shake lasts 700 and the flip-out 300.
     */
    public void showPointsOverflow(final int durationWithDismiss, final WaitingEvent event)
    {
        // When the dialog was never added, the event fires right away. dismiss later skips it,
        // because parentLayout is still null, so the event fires once.
        if (parentLayout == null && getContext() != null)
        {
            event.onAnimationEnd(null);
            // mégis hívjuk meg, még ha nem is tudunk mutatni neki semmit.
        }

        PointTextView pointTextView = findViewById(R.id.pointCountTv);
        overflowShakeEffect
                .setDuration(Math.max(durationWithDismiss - Speed.windowShowingDuration / 2, 1))
                .applyToView(pointTextView, new WaitingEvent()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                setColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                dismiss(event);
            }
        });
    }

    public void dismiss(final WaitingEvent event)
    {
        // The flag is cleared before the animation starts, so isShown reports false during the
        // flip-out.
        isShown = false;

        flipOutEffect.applyToView(this, new WaitingEvent()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Resets the new-deal button and the red overflow colour, so the next showing
                // starts plain.
                allowNewGame(false);
                setColor(Color.BLACK);
                if(parentLayout != null)
                {
                    parentLayout.removeView(AskForCardView.this);
                    if (event != null) event.onAnimationEnd(animator);
                }
            }
        });


    }


    /**
     * Returns the dialog's own flag instead of View's visibility check. The flag is true from the
     * start of the flip-in until dismiss is called.
     */
    @Override
    public boolean isShown()
    {
        return isShown;
    }



}
