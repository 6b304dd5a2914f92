/*
 * A falling surprise box: a 96×160 dp image that RandomGiftAnimator moves down the screen once it
 * is shown. It already holds a Gift of a random type, picked when it is built. A tap stops the
 * fall, flips the box into the hidden gift, drops the gift past the bottom of the screen and then
 * hands it to GiftManager.catchedRandomGift. If the box is never tapped, the animator removes it
 * when its run ends.
 */
package miridex.huszonegy.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class RandomGift extends FrameLayout implements View.OnClickListener{
    int viewHeight;
    int viewWidth;
    RandomGiftAnimator giftAnimator;
    ImageView img;
    Gift hiddenGift;
    Random random;
    GiftManager manager;

    public RandomGift(Context context, GiftManager manager) {
        super(context);
        this.manager=manager;
        random=new Random();
        initView();
        // The animator reads viewWidth and viewHeight in its constructor, so initView must run
        // before this line.
        giftAnimator =new RandomGiftAnimator(this);
        makeAHiddenGift();
        setOnClickListener(this);
    }

    private void makeAHiddenGift() {
        // Every GiftType value is equally likely; with n types, nextInt(n) returns 0 to n-1.
        final Gift.GiftType randomType=Gift.GiftType.values()[random.nextInt(Gift.GiftType.values().length)];
        hiddenGift=new Gift(getContext(),randomType);
    }

    private void initView() {
        img=new ImageView(getContext());
        img.setAdjustViewBounds(true);
        measureWidthAndHeight();
        img.setLayoutParams(new FrameLayout.LayoutParams(viewWidth,viewHeight));
        img.setImageDrawable(getResources().getDrawable(R.drawable.surprise_box));
        addView(img);
    }

    private void measureWidthAndHeight() {
        // Converts the fixed dp size to pixels for the current screen density; the image's layout
        // params use exactly these values.
        viewWidth=(int)ConvertHelper.convertDpToPixel(96,getContext());
        viewHeight=(int)ConvertHelper.convertDpToPixel(160,getContext());
    }

    public void show(RelativeLayout background) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Starts one full view height above its resting spot, so it enters from above, which
        // matches the animator's first waypoint Y of -viewHeight.
        setTranslationY(-viewHeight);
        background.addView(this,params);
        giftAnimator.initRandomAndShow();
    }

    public void remove(){
        if(getParent()!=null){
            ((ViewGroup)getParent()).removeView(RandomGift.this);
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing the listener first means a second tap does nothing while the reveal runs.
        setOnClickListener(null);
        giftAnimator.stopAnimation();
        final FromCuteCollectionEffect effect=new FromCuteCollectionEffect();
        final FromCuteCollectionEffect newViewEffect=new FromCuteCollectionEffect();
        newViewEffect.setTechnique(Techniques.FlipInY).setDuration(Speed.flipDuration/2);
        effect.setTechnique(Techniques.FlipOutY).setDuration(Speed.flipDuration/2).
                applyToView(RandomGift.this, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(img);
                        // The gift replaces the taller box, so the view moves down by half the box
                        // height, which is 80 dp for the 160 dp box.
                        setTranslationY(getTranslationY()+viewHeight/2);
                        addView(hiddenGift);
                        newViewEffect.applyToView(RandomGift.this, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                moveOutGift();
                            }
                        });
                    }
                });
    }

    private void moveOutGift() {
        final ViewPropertyAnimator propertyAnimator =animate();
        // Returns to x 0 and upright while it falls to the screen height, which puts it below the
        // visible area.
        propertyAnimator.translationX(0).rotation(0).translationY(manager.getScreenHeight()).
                setDuration(Speed.coinMoveDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's ViewPropertyAnimator listener can fire for any animation run through
                // it. Only an end with the coinMoveDuration length hands over the gift, and the
                // listener is cleared first so that it can't fire again.
                if(animation.getDuration()==Speed.coinMoveDuration){
                    propertyAnimator.setListener(null);
                    remove();
                    manager.catchedRandomGift(hiddenGift);
                }
            }
        });
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public GiftManager getManager() {
        return manager;
    }
}
