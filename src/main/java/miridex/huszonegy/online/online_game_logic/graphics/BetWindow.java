/*
 * Runs the bet-selection panel. show fills it with the maximum bet, the dealer role and the user's
 * first card. The seek bar position is mapped to a bet between 1 and the maximum. The OK button
 * hands that bet to the graphics manager and flips the panel out. chosenBet is recomputed on every
 * progress change and once more in show, so the bet sent always matches the coin label.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

import android.animation.Animator;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.game_logic.CardValueHolder;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class BetWindow implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private ConstraintLayout mainView;
    private TextView maxBetLine;
    private TextView askLine;
    private SeekBar seekBar;
    private TextView betCoin;
    private TextView maxBetTv;
    private TextView cardLine;
    private View okButton;
    private ImageView cardImage;
    private int maxBet;
    private int chosenBet;
    private boolean userDealer;
    private CardView parentCard;
    private OnlineGameGraphicsManager graphicsManager;
    private FromCuteCollectionEffect showEffect;
    private FromCuteCollectionEffect hideEffect;

    public BetWindow(OnlineGameGraphicsManager gameGraphicsManager, CardView parentCard) {
        this.graphicsManager = gameGraphicsManager;
        this.parentCard = parentCard;
        loadEffects();
        loadViews();
    }

    private void loadViews() {
        mainView = parentCard.findViewById(R.id.onlineBetLayout);
        cardLine = mainView.findViewById(R.id.betWindowStartCardLine);
        maxBetLine = mainView.findViewById(R.id.betWindowMaxBetLine);
        askLine = mainView.findViewById(R.id.betWindowAskLine);
        cardImage = mainView.findViewById(R.id.onlineBetWindowCardImage);
        betCoin = mainView.findViewById(R.id.onlineCoinViewBet);
        okButton = mainView.findViewById(R.id.onlineBetOkButton);
        seekBar = mainView.findViewById(R.id.seekBar);
        maxBetTv = mainView.findViewById(R.id.onlineMaxBetTv);
        seekBar.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
    }

    public void show(int maxBet, boolean userDealer, OnlineCard startingCard) {
        this.maxBet = maxBet;
        this.userDealer = userDealer;
        this.maxBetTv.setText(String.valueOf(maxBet));
        // Each showing starts at position 10. setChosenBet is also called explicitly below,
        // because setProgress with an unchanged value fires no listener call.
        this.seekBar.setProgress(10);
        this.cardImage.setImageDrawable(startingCard.getFrontDrawable());
        this.cardLine.setText("Az első lapod: " + startingCard.getCardName() + " (értéke: " + CardValueHolder.getCardValue(startingCard) + ")");
        // Both calls read the fields set just above, so they must come after those assignments.
        setLines();
        setChosenBet();
        this.parentCard.setVisibility(View.VISIBLE);
        this.mainView.setVisibility(View.VISIBLE);
        showEffect.applyToView(parentCard, null);
    }

    public void hide() {
        // A panel that is already GONE is not animated again.
        if (parentCard.getVisibility() != View.GONE)
            this.hideEffect.applyToView(parentCard, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // While hidden, the bar rests at position 5; show moves it back to 10.
                    seekBar.setProgress(5);
                    mainView.setVisibility(View.GONE);
                    parentCard.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Scales the bar position onto the maximum in 21 steps. With maxBet 100 and position 10,
     * 100/21*11 ≈ 52.38, which truncates to 52. With maxBet 10 and position 0, the result 0.47
     * truncates to 0 and is clamped up to 1. The upper clamp keeps the bet at most maxBet.
     */
    private void setChosenBet() {
        int seekBarPosition = this.seekBar.getProgress();
        int valueByPosition = (int) ((float) this.maxBet / 21 * (seekBarPosition + 1));
        this.chosenBet = Math.min(this.maxBet, Math.max(valueByPosition, 1));
        this.betCoin.setText(String.valueOf(chosenBet));
    }

    private void loadEffects() {
        this.showEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipInY);
        this.hideEffect = new FromCuteCollectionEffect().setDuration(250).setTechnique(Techniques.FlipOutY);
    }

    private void setLines() {
        if (this.userDealer) {
            this.askLine.setText("(max. " + this.maxBet + " pont)");
            this.maxBetLine.setText("Te vagy az osztó, te adod meg a max. tétet.");
        } else {
            this.askLine.setText("A maximum: " + this.maxBet + " pont");
            this.maxBetLine.setText("Mekkora tétet kockáztatsz?");
        }
    }

    /**
     * Fires for user drags and for setProgress calls alike, so the coin label also follows the
     * programmatic resets.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setChosenBet();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the OK button has this listener. The bet is sent before the hide animation starts.
     */
    @Override
    public void onClick(View view) {
        graphicsManager.onBetChosen(chosenBet);
        hide();
    }


}
