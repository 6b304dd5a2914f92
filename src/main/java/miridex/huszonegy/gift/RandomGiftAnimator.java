/*
 * Moves a RandomGift down a random zigzag path over a fixed 6000 ms. initRandomAndShow draws five
 * waypoints, each with an x offset, a y offset and a rotation, and then starts a linear
 * ValueAnimator. On each frame the animator's run is split into five equal sections, and each
 * section blends from one waypoint to the next. Y and rotation follow an ease-out curve, x moves
 * linearly, and each value is capped from above only. stopAnimation cancels the run when the box
 * is tapped.
 */
package miridex.huszonegy.gift;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.Random;

public class RandomGiftAnimator {
    /**
     * Identity interpolator, so the animated value equals the elapsed fraction and the value and
     * the play time fall in the same section.
     */
    public class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    }
    static final int RANDOM_SECTIONS_COUNT=5;
    static final int ANIMATION_FULL_DURATION=6000;
    RandomGift gift;
    Random random;
    GiftManager manager;
    int viewHeight;
    int viewWidth;
    ValueAnimator animator;

    int[] animRandomXCoords=new int[RANDOM_SECTIONS_COUNT];
    int[] animRandomYCoords=new int[RANDOM_SECTIONS_COUNT];
    int[] animRandomRotation=new int[RANDOM_SECTIONS_COUNT];

    /**
     * Width of one section in the 0..1 animated value: 0.2 for five sections.
     */
    float fullSection=1.0f/RANDOM_SECTIONS_COUNT;

    public RandomGiftAnimator(RandomGift randomGift) {
        this.gift=randomGift;
        random=new Random();
        manager=gift.getManager();
        viewHeight =gift.getViewHeight();
        viewWidth =gift.getViewWidth();
    }

    public void initRandomAndShow(){
        initRandomArrays();
        startAnimation(gift);
    }

    public void stopAnimation(){
        if(animator!=null){
            animator.cancel();
        }
    }

    private void initRandomArrays(){
        final int maxY=manager.getScreenHeight();
        // The sideways swing is limited to half the screen width in each direction; the width must
        // be at least 2, or nextInt throws.
        final int maxX=manager.getScreenWidth()/2;
        final int maxRotation=45;

        animRandomXCoords[0]=0;
        animRandomYCoords[0]=-viewHeight;
        animRandomRotation[0]=0;
        for(int i=1;i<RANDOM_SECTIONS_COUNT;i++){
            // Odd waypoints swing left and even ones swing right, and each rotation has the
            // opposite sign, so the box zigzags; a width of 1080 gives x in -539..539.
            animRandomXCoords[i]=i%2==0?random.nextInt(maxX):-random.nextInt(maxX);
            // Evenly spaced fifths of the screen height; a height of 1000 gives 200, 400, 600 and
            // 800 for waypoints 1 to 4, after the start at -viewHeight.
            animRandomYCoords[i]=maxY/RANDOM_SECTIONS_COUNT *i;
            animRandomRotation[i]=i%2==0?-random.nextInt(maxRotation):random.nextInt(maxRotation);
        }
        // Sorting keeps the Y waypoints ascending, so between sections the box only moves
        // downward.
        Arrays.sort(animRandomYCoords);
    }

    public void startAnimation(final View giftView) {

        giftView.setPivotX(viewWidth/2);
        // Pivot at the horizontal centre and two thirds down; the division happens first, so a
        // height of 240 gives 80*2 = 160.
        giftView.setPivotY(viewHeight /3*2);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(ANIMATION_FULL_DURATION);
        animator.setInterpolator(new MyInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // 1200 ms per section. The bounds of 4 in the helpers must stay in step with
                // RANDOM_SECTIONS_COUNT.
                int sectionNum=(int) (animation.getCurrentPlayTime()/(ANIMATION_FULL_DURATION /RANDOM_SECTIONS_COUNT));

                final float value = (float) animation.getAnimatedValue();

                // At the final frame the unclaimed box is removed instead of being positioned.
                if(value==1){
                    if (gift.getContext() != null){
                        gift.remove();
                    }
                }else{
                    giftView.setRotation(getActualRotation(value, sectionNum));
                    giftView.setTranslationX(getActualXTranslation(value, sectionNum));
                    giftView.setTranslationY(getActualYTranslation(value,sectionNum));
                }
            }

        });
        animator.start();
    }

    private int getActualRotation(final float animValue, final int sectionNum) {
        int retVal=0;
        // Past section 4 the rotation stays at 0.
        if (sectionNum <= 4) {
            float elapsedTime = animValue - sectionNum * fullSection;
            final int rNext = sectionNum == animRandomRotation.length - 1 ? 0 : animRandomRotation[sectionNum + 1];
            final int rBefore = animRandomRotation[sectionNum];
            // The last section turns back to 0. The exponent 1.8 gives a slightly softer ease than
            // the 2 used for Y, and 45 caps the result.
            retVal = (int) getInterpolatedValue(elapsedTime, 0.9f, rNext - rBefore, rBefore,45);
        }
        return retVal;
    }

    private int getActualXTranslation(final float animValue, final int sectionNum) {
        int retVal;
        if(sectionNum >4){
            retVal=manager.getScreenWidth();
        }else{
            float elapsedTime=animValue-sectionNum *fullSection;
            final int xNext=sectionNum ==animRandomXCoords.length-1?0:animRandomXCoords[sectionNum +1];
            final int xBefore= animRandomXCoords[sectionNum];
            // X is linear: elapsedTime times five is the progress within the section, from 0 to 1.
            // At value 0.3 in section 1 that gives 0.5, halfway between the two waypoints; the
            // last section heads back to x 0.
            retVal=(int) getAnimValue(elapsedTime* RANDOM_SECTIONS_COUNT,xNext-xBefore,xBefore,manager.getScreenWidth());
        }
        return retVal;
    }

    private int getActualYTranslation(final float animValue, final int sectionNum) {
        int retVal;
        if(sectionNum >4){
            retVal=manager.getScreenHeight();
        }else{
            float elapsedTime=animValue-sectionNum *fullSection;
            // The last section ends at the screen height, which carries the box out of view.
            final int yNext=sectionNum ==animRandomYCoords.length-1?manager.getScreenHeight():animRandomYCoords[sectionNum +1];
            final int yBefore= animRandomYCoords[sectionNum];
            // With a height of 1000 and a viewHeight of 200, value 0.3 means section 1 and elapsed
            // 0.1. The progress 0.5 eases to 1-0.5^2 = 0.75, so Y = 200 + 0.75*200 = 350.
            retVal=(int) getInterpolatedValue(elapsedTime,1f,yNext-yBefore,yBefore,manager.getScreenHeight());
        }
        return retVal;
    }

    // eased progress within the current section
    private float getInterpolatedValue(float elapsedTime, float factor, float nextBefDiff,float beforeVal, float maxVal) {
        // With p = 5*elapsedTime and factor 1 this is 1-(1-p)^2, which moves fast at the start of
        // a section and slows near the next waypoint.
        final double formulaResult=1-Math.pow(1-RANDOM_SECTIONS_COUNT*elapsedTime,factor*2);
        return getAnimValue((float)formulaResult,nextBefDiff,beforeVal,maxVal);
    }

    private float getAnimValue(float elapsedTime, float nextBefDiff,float beforeVal, float maxVal) {
        // Blends linearly from beforeVal by the progress fraction and is clamped only from above,
        // by maxVal.
        return Math.min(maxVal,elapsedTime*nextBefDiff+beforeVal);
    }


}
