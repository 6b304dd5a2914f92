/*
 * Overlay built from an inflated layout that adds itself to the center of a given RelativeLayout
 * with a zoom-in animation. It removes itself after a take-off animation when its OK button is
 * pressed. Being attached to a parent is the only state: show does nothing while the dialog is
 * attached, and hide detaches it only once the animation ends. The OK button gets its listener
 * only after the zoom-in ends and drops it on the first valid tap.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OutOfPointsDialog extends FrameLayout {
    public OutOfPointsDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public OutOfPointsDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutOfPointsDialog(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    View okButton;

    private void init(){
        // Inflated without a root and then added as this frame's only child, so the button lookup
        // below searches this dialog's own content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.online_points_out_dialog, null);
        addView(view);
        okButton = findViewById(R.id.onlineOutOfPointsOKButton);
        loadEffects();
    }

    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;

    private void loadEffects(){
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }
    public void show(RelativeLayout parentLayout){
        // Makes a second show call a no-op while the dialog is attached, which includes the length
        // of the hide animation.
        if(getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentLayout.addView(this, layoutParams);
            showEffect.applyToView(this, new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getContext() != null){
                        // Attached only after the zoom-in ends, so taps during the entrance
                        // animation are ignored.
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(getContext() != null && getParent() != null) {
                                    // Cleared before hiding so that repeated taps during the
                                    // take-off start just one hide.
                                    okButton.setOnClickListener(null);
                                    hide();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    public void hide(){
        hideEffect.applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(getContext() != null && getParent() != null)
                    ((ViewGroup)getParent()).removeView(OutOfPointsDialog.this);
            }
        });
    }

    public boolean isOnScreen(){
        // True from the moment show attaches the dialog until hide's animation has finished and
        // the dialog has been removed.
        return getParent() != null;
    }
}
