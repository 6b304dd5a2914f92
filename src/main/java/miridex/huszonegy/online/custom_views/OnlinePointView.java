/*
 * Text view that displays a point total, landing it in black for totals up to 21. For totals above
 * 21 it lands in red and then shakes. hide plays a take-off animation. All three animations are
 * built once in init from one shared base duration.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import miridex.huszonegy.R;
import miridex.tools.SimpleTextView;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlinePointView extends SimpleTextView{

    public OnlinePointView(Context context) {
        super(context);
        init();
    }

    public OnlinePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlinePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private static final int EFFECT_LENGTH = 250;
    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;
    FromCuteCollectionEffect overflowEffect;

    public void show(int points){
        setText(String.valueOf(points));
        // Over 21 counts as overflow, so 22 turns red while 21 stays black.
        if(points > 21) {
            setTextColor(Color.RED);
            // The shake starts from the landing's end callback so the two animations play one
            // after the other instead of overlapping.
            showEffect.applyToView(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    overflowEffect.applyToView(OnlinePointView.this, null);
                }
            });
        }else {
            // The color is reset explicitly because the same view may have been turned red by an
            // earlier overflowing total.
            setTextColor(Color.BLACK);
            showEffect.applyToView(this, null);
        }
    }
    public void hide(){
        hideEffect.applyToView(this, null);
    }

    private void init(){
        setBackgroundDrawable(getResources().getDrawable(R.drawable.online_point_background));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        loadEffects();
    }
    private void loadEffects(){
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Landing).setDuration(EFFECT_LENGTH);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(EFFECT_LENGTH);
        // Twice the base length, so 500 ms against 250 ms for the landing.
        overflowEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Shake).setDuration(EFFECT_LENGTH*2);
    }
}
