/*
 * Moves an OnlineRandomGift along a random zigzag path down the screen over 6000 ms.
 * initRandomArrays picks five waypoints of x, y and rotation, and a ValueAnimator then runs from 0
 * to 1. On each update it finds the current fifth of the run and interpolates from that waypoint
 * to the next: x moves linearly, while y and rotation ease out. At value 1 the view is reset with
 * setBack, and stopAnimation cancels the run.
 */
package miridex.huszonegy.online.online_game_logic.gift;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.Random;

public class RandomGiftAnimator {

    /**
     * Informations about the animation properties.
     */
    static final int ANIMATION_FULL_DURATION = 6000; //ms

    /**
     * fullSection must stay equal to 1 / RANDOM_SECTIONS_COUNT; with 5 sections it is 0.2.
     */
    static final int RANDOM_SECTIONS_COUNT = 5;

    int[] animRandomXCoords = new int[RANDOM_SECTIONS_COUNT];
    int[] animRandomYCoords = new int[RANDOM_SECTIONS_COUNT];
    int[] animRandomRotation = new int[RANDOM_SECTIONS_COUNT];
    float fullSection = 0.2f;
    ValueAnimator animator;

    OnlineRandomGift gift;

    OnlineGameGiftManager giftManager;
    int viewWidth;
    int viewHeight;
    Random random;

    public RandomGiftAnimator(OnlineRandomGift gift) {
        this.gift = gift;
        this.giftManager = gift.getManager();
        this.random = new Random();
        // Read once here, so the gift's view size must be set before this constructor runs.
        viewHeight = this.gift.getViewHeight();
        viewWidth = this.gift.getViewWidth();
    }

    public void initRandomAndShow() {
        initRandomArrays();
        startAnimation(gift);
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Point 0 sits one view height above the top. Odd points swing left and even points swing
     * right, by less than half the width, and rotation alternates the other way, up to 44 degrees.
     * nextInt needs WIDTH / 2 to be at least 1.
     */
    private void initRandomArrays() {
        int maxY = giftManager.HEIGHT;
        int maxX = giftManager.WIDTH / 2;
        int maxRotation = 45;
        animRandomXCoords[0] = 0;
        animRandomYCoords[0] = -viewHeight;
        animRandomRotation[0] = 0;
        for (int i = 1; i < RANDOM_SECTIONS_COUNT; i++) {
            animRandomXCoords[i] = i % 2 == 0 ? random.nextInt(maxX) : -random.nextInt(maxX);
            // Dividing first gives even steps: with HEIGHT 1000 the steps are 200, 400, 600 and
            // 800 for i = 1 to 4.
            animRandomYCoords[i] = maxY / RANDOM_SECTIONS_COUNT * i;
            animRandomRotation[i] = i % 2 == 0 ? -random.nextInt(maxRotation) : random.nextInt(maxRotation);
        }
        // With a positive viewHeight the values are already ascending, and the sort keeps each
        // section moving downward.
        Arrays.sort(animRandomYCoords);
    }

    public void startAnimation(final View giftView) {
        // Rotation turns around the horizontal centre, two thirds of the way down; with viewHeight
        // 90, pivotY is 60.
        giftView.setPivotX(viewWidth / 2);
        giftView.setPivotY(viewHeight / 3 * 2);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_FULL_DURATION);
        // An identity interpolator makes the animated value equal the elapsed fraction; the
        // helpers below shape the motion.
        animator.setInterpolator(new MyInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each section lasts 1200 ms, so 3000 ms falls in section 2; at the full 6000 ms
                // the section is 5, past the arrays.
                int sectionNum = (int) (animation.getCurrentPlayTime() / (ANIMATION_FULL_DURATION / RANDOM_SECTIONS_COUNT));
                float value = (float) animation.getAnimatedValue();
                // The last frame only resets the view, so the out-of-range section 5 is never used
                // for translation here.
                if (value == 1) {
                    if (gift.getContext() != null) {
                        gift.setBack();
                    }
                } else {
                    giftView.setRotation(getActualRotation(value,sectionNum));
                    giftView.setTranslationX(getActualXTranslation(value, sectionNum));
                    giftView.setTranslationY(getActualYTranslation(value, sectionNum));
                }
            }
        });
        animator.start();
    }

    private int getActualRotation(float animValue, int sectionNum) {
        int retVal = 0;
        // Past the last section, rotation returns 0.
        if (sectionNum <= RANDOM_SECTIONS_COUNT-1) {
            float elapsedTime = animValue - sectionNum * fullSection;
            // The last section turns back towards 0 degrees. The exponent 2 * 0.9 gives a slightly
            // softer ease than y gets.
            int rAfter = sectionNum == animRandomRotation.length - 1 ? 0 : animRandomRotation[sectionNum + 1];
            int rBefore = animRandomRotation[sectionNum];
            retVal = (int) getInterpolatedValue(elapsedTime,0.9f,rAfter-rBefore,rBefore,45);
        }
        return retVal;
    }

    private int getActualXTranslation(float animValue, int sectionNum) {
        int result;
        if (sectionNum > RANDOM_SECTIONS_COUNT-1) {
            result = giftManager.WIDTH;
        } else {
            // elapsedTime runs from 0 to 0.2 inside each section.
            float elapsedTime = animValue - sectionNum * fullSection;
            int nextX = sectionNum == animRandomXCoords.length - 1 ? 0 : animRandomXCoords[sectionNum + 1];
            int xBefore = animRandomXCoords[sectionNum];
            // X moves linearly: RANDOM_SECTIONS_COUNT * elapsedTime maps 0..0.2 within a section
            // to 0..1.
            result = (int) getAnimValue(RANDOM_SECTIONS_COUNT*elapsedTime,nextX-xBefore,xBefore,giftManager.WIDTH);
        }
        return result;
    }

    private int getActualYTranslation(float animValue, int sectionNum) {
        int result;
        if (sectionNum > RANDOM_SECTIONS_COUNT-1) {
            result = giftManager.HEIGHT;
        } else {
            float elapsedTime = animValue - sectionNum * fullSection;
            // The last section ends at the bottom of the screen rather than at a stored waypoint.
            int nextY = sectionNum == animRandomYCoords.length - 1 ? giftManager.HEIGHT : animRandomYCoords[sectionNum + 1];
            int yBefore = animRandomYCoords[sectionNum];
            result = (int) getInterpolatedValue(elapsedTime,1,nextY-yBefore,yBefore,giftManager.HEIGHT);
        }
        return result;
    }

    private float getInterpolatedValue(float elapsedTime,float factor, float range, float beforeVal, float maxVal) {
        // The value is 1 - (1 - 5t)^(2 * factor). For y with t = 0.1 this gives 1 - 0.5^2 = 0.75;
        // with range 200 and start 400, y = 550.
        float formulaResult = (float) (1.0 - Math.pow(1-(RANDOM_SECTIONS_COUNT*elapsedTime),2*factor));
        return getAnimValue(formulaResult,range,beforeVal,maxVal);
    }

    private float getAnimValue(float elapsedTime, float range, float beforeVal, float maxVal) {
        // Clamps only from above: negative x values pass through unchanged, while anything past
        // maxVal is capped.
        return Math.min(maxVal,elapsedTime*range+beforeVal);
    }

    public class MyInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            return t;
        }
    }
}
