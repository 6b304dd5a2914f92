/*
 * A surprise-box image view. Each show picks a hidden random gift type and hands movement to a
 * RandomGiftAnimator. Tapping it stops the movement and flips the view to reveal the gift image.
 * It then drops the view down by the screen height and tells the manager which gift was caught.
 * setManager creates the Random and giftAnimator drives the motion, so both must be set before
 * show. The animator also reads viewWidth and viewHeight when it is built.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.Random;

import miridex.huszonegy.R;
import miridex.huszonegy.gift.Gift;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineRandomGift extends AppCompatImageView implements View.OnClickListener {

    OnlineGameGiftManager giftManager;
    int viewWidth;
    int viewHeight;
    Random random;
    Gift.GiftType hiddenGift;


    RandomGiftAnimator giftAnimator;

    public OnlineRandomGift(@NonNull Context context) {
        super(context);
    }

    public OnlineRandomGift(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineRandomGift(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setManager(OnlineGameGiftManager giftManager) {
        this.giftManager = giftManager;
        this.random = new Random();
    }

    /**
     * Each GiftType value is equally likely; the pick is stored until a tap reveals it.
     */
    private void makeAHiddenGift() {
        Gift.GiftType[] types = Gift.GiftType.values();
        int rnd = random.nextInt(types.length);
        hiddenGift = types[rnd];
    }

    public void show() {
        makeAHiddenGift();
        this.giftAnimator.initRandomAndShow();

    }

    @Override
    public void onClick(View view) {
        // The listener is removed first, so a second tap during the flip cannot start the sequence
        // again.
        this.setOnClickListener(null);
        // Cancelled so the path animation stops rewriting rotation and translation during the
        // flip.
        this.giftAnimator.stopAnimation();
        final FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
        final FromCuteCollectionEffect newViewEffect = new FromCuteCollectionEffect();
        // Each half of the flip takes half of Speed.flipDuration, so the whole flip lasts
        // flipDuration.
        newViewEffect.setTechnique(Techniques.FlipInY).setDuration(Speed.flipDuration / 2);
        effect.setTechnique(Techniques.FlipOutY).setDuration(Speed.flipDuration / 2).applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Between the two halves the view moves down by half its height; with viewHeight
                // 200 it shifts 100 px lower.
                setTranslationY(getTranslationY() + viewHeight / 2);
                setImageResource(hiddenGift.getImageRes());
                newViewEffect.applyToView(OnlineRandomGift.this, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveOutGift();
                    }
                });
            }
        });
    }

    /**
     * Puts the box back one measured height above its origin, using getHeight rather than
     * viewHeight, and shows the box image again.
     */
    public void setBack() {
        this.setTranslationX(0.0f);
        this.setTranslationY(-this.getHeight());
        this.setImageResource(R.drawable.surprise_box);
    }

    private void moveOutGift() {
        final ViewPropertyAnimator propertyAnimator = this.animate();
        // Moves down by the full screen height, straightening x and rotation on the way.
        propertyAnimator.translationX(0).rotation(0).translationY(this.giftManager.HEIGHT).setDuration(Speed.coinMoveDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A ViewPropertyAnimator keeps its listener for later animate() calls on the same
                // view. The duration check and the listener reset ensure only this drop reports
                // the gift.
                if (animation.getDuration() == Speed.coinMoveDuration) {
                    propertyAnimator.setListener(null);
                    giftManager.onCatchedGift(hiddenGift);
                }
            }
        });
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public OnlineGameGiftManager getManager() { return  this.giftManager; }
}
