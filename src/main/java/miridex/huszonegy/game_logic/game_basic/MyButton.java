/*
 * A custom button built from the common_button layout. It puts a pulse animation in front of every
 * click action. Both click setters remove the click handler when the pulse starts, so repeated
 * taps during the animation do nothing. The button stays inert until a click setter is called
 * again. Fade-in helpers show the button, with or without a pulse afterwards.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.hungarian_card_game.WaitingEvent;

public class MyButton extends FrameLayout {

    TextView textView;

    public MyButton(Context context) {
        super(context);
        initView();
    }

    public MyButton(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated without a parent and added as the only child. It gets 10 dp of
        // padding on the left and right only.
        View fl = LayoutInflater.from(getContext()).inflate(R.layout.common_button, null);

        textView = (TextView) fl.findViewById(R.id.buttonTextView);

        int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        fl.setPadding(sidePadding, 0, sidePadding, 0);

        addView(fl);

        // setSize can find commonButtonImg only because the inflated layout was already added
        // above.
        setSize(MyButton.Size.LARGE);

    }

    //setters

    public void setTextSize(int size){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Only the image's height changes, converted from dp to pixels. For example, MEDIUM is 32 dp,
     * which is 64 px at a density of 2.
     */
    public void setSize(Size newSize){
        View imgView = findViewById(R.id.commonButtonImg);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgView.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize.getValue(), getResources().getDisplayMetrics());
        imgView.setLayoutParams(params);
    }

    //animated show

    public void showWithAnimation(){
        // Fades in over 250 ms, then plays the 200 ms pulse twice. The second pulse is started
        // from the first one's end callback.
        setAlpha(0);

        final FromCuteCollectionEffect effect = new FromCuteCollectionEffect().setTechnique(Techniques.Pulse).setDuration(200);

        animate().alpha(1).setDuration(250).setListener(new WaitingEvent(){
            @Override
            public void onAnimationEnd(Animator animator) {
                effect.applyToView(MyButton.this, new WaitingEvent(){
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        effect.applyToView(MyButton.this, null);
                    }
                });
            }
        });
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void show(){
        setAlpha(0);
        // The view's animator may still hold showWithAnimation's pulse listener.
        animate().alpha(1).setDuration(250).setListener(null);
    }

    /**
     * Pulses for 250 ms, then forwards each animation callback to listener, so the caller's code
     * runs at the pulse's start and end. The listener must be non-null, because its callbacks are
     * called unchecked.
     */
    public void setListener(final Animator.AnimatorListener listener){
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
                effect.setTechnique(Techniques.Pulse).setDuration(250).applyToView(MyButton.this, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Removing the handler here means a second tap during the pulse cannot
                        // start another one. The button then needs a new listener before it
                        // responds again.
                        MyButton.super.setOnClickListener(null);
                        listener.onAnimationStart(animator);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        listener.onAnimationEnd(animator);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        listener.onAnimationCancel(animator);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        listener.onAnimationRepeat(animator);
                    }
                });
            }
        });
    }

    /**
     * The given listener runs only after the 250 ms pulse ends. A null listener gives a pulse with
     * no action, and the click handler is still removed.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener listener){
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
                effect.setTechnique(Techniques.Pulse).setDuration(250).applyToView(MyButton.this, new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationStart(Animator animator) {
                        MyButton.super.setOnClickListener(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(listener != null) {
                            listener.onClick(MyButton.this);
                        }
                    }
                });
            }
        });
    }

    public enum Size{
        SMALL, MEDIUM, LARGE;

        /**
         * Heights in dp, used by setSize: SMALL 24, MEDIUM 32, LARGE 48.
         */
        public int getValue(){
            int retVal = 0;
            switch (this){
                case SMALL: retVal = 24; break;
                case MEDIUM: retVal = 32; break;
                case LARGE: retVal = 48; break;
            }
            return retVal;
        }
    }

}
