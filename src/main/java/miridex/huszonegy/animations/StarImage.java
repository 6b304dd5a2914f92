/*
 * Draws one star that bursts out from the centre of a background layout and fades away. A caller
 * builds the star, places it with addViewOnBackground, then calls show. show picks a random
 * travel, spin, scale, easing and duration, animates the view to those values while fading it out,
 * and posts its removal from the parent for when that time is up. Every star draws from the same
 * static set of four interpolators.
 */
package miridex.huszonegy.animations;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Random;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;

public class StarImage extends FrameLayout {
    /**
     * Shared by all stars; show picks one of them by random index.
     */
    static TimeInterpolator[] interpolators = new TimeInterpolator[]{new LinearInterpolator(),new AccelerateDecelerateInterpolator(),
        new AccelerateInterpolator(), new DecelerateInterpolator()};
    RelativeLayout parent;
    Random random = new Random();

    public StarImage(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        addView(LayoutInflater.from(getContext()).inflate(R.layout.star_image_view,null));
        // The star starts fully transparent and at zero scale, so nothing shows until show sets
        // alpha to 1 and the animator grows it from scale 0.
        setAlpha(0.0f);
        setRotation(0.0f);
        setTranslationY(0.0f);
        setTranslationX(0.0f);
        setScaleX(0.0f);
        setScaleY(0.0f);
    }

    public void addViewOnBackground(RelativeLayout background){
        parent = background;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(this,params);
    }

    public void show(int duration){
        if (parent != null){
            int maxTranslation = (int) ConvertHelper.convertDpToPixel(250.0f,getContext());
            // Offsets fall in [-max, max): if 250 dp converts to 500 px, endX and endY range from
            // -500 to 499.
            int endY = random.nextInt(maxTranslation * 2) - maxTranslation;
            int endX = random.nextInt(maxTranslation * 2) - maxTranslation;
            int rotation = random.nextInt(360) - 180;
            int interpolatorNum = random.nextInt(interpolators.length);
            // duration must be at least 2, since nextInt needs a positive bound; with 1000 the
            // star runs between 500 and 999 ms.
            int myDuration = random.nextInt(duration / 2) + duration / 2;

            setAlpha(1.0f);

            // The final scale runs from 1.00 to 1.49, so nextInt returning 20 gives 1.20.
            float scale = (100 + random.nextInt(50)) / (float) 100;
            ViewPropertyAnimator propertyAnimator = animate();
            propertyAnimator.rotation(rotation).scaleX(scale).scaleY(scale).alpha(0.0f).translationX(endX).
                    translationY(endY).setInterpolator(interpolators[interpolatorNum]).setDuration(myDuration).start();

            // Removal uses the same random duration, so the star leaves the layout as its fade
            // ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (parent != null)
                        parent.removeView(StarImage.this);
                }
            },(long) myDuration);
        }
    }
}
