/*
 * Text view styled as a button, with an asset font, padding, a drawable background and white
 * centered text. Its click-listener setter wraps every non-null listener so a 150 ms press
 * animation plays first. Clicks are switched off while it runs, and the listener is restored once
 * the caller's code has run.
 */
package miridex.huszonegy.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class MainButton extends AppCompatTextView {

    FromCuteCollectionEffect clickEffect;

    public MainButton(Context context) {
        super(context);
        initCustomView();
    }

    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView();
    }

    public MainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomView();
    }

    private void initCustomView(){
        // The font is read from assets each time a button is built; if the asset is missing,
        // Typeface.createFromAsset throws and construction fails.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "button_font.ttf");
        setTypeface(tf);
        int padding =(int) ConvertHelper.convertDpToPixel(5, getContext());
        // Horizontal padding is three times the vertical: 5 dp top and bottom, 15 dp left and
        // right.
        setPadding(3 * padding, padding, 3 * padding, padding);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.online_button_bg));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);

        clickEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Press).setDuration(150);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null){
            super.setOnClickListener(null);
        }
        else {

            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling the overridden setter with null clears the click listener, so taps
                    // during the press animation are ignored.
                    setOnClickListener(null);
                    clickEffect.applyToView(MainButton.this, new AnimatorListenerAdapter(){

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The caller's listener runs first, then it is wrapped again so the
                            // next tap also animates before it fires.
                            listener.onClick(MainButton.this);
                            setOnClickListener(listener);
                        }
                    });
                }
            });
        }
    }
}
