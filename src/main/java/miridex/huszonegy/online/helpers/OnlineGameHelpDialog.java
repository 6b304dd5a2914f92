/*
 * Builds the help overlay from online_help_dialog once, in the constructor, and reuses it for
 * every showing. Whether it is attached to onlineGameMainLayout is its only shown or hidden state,
 * and that state is read through getParent. show adds the view and then plays a 500 ms zoom-in.
 * hide can be called by the close button or by any caller, and it plays a 500 ms taking-off exit
 * whose end listener removes the view.
 */
package miridex.huszonegy.online.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

/**
 * Overlay with the rules of online play, opened from the toolbar's help item. show attaches it
 * centred in the main layout, and hide detaches it after its animation.
 */
public class OnlineGameHelpDialog extends FrameLayout {

    OnlineGameActivity activity;

    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;

    public OnlineGameHelpDialog(OnlineGameActivity activity) {
        super(activity);
        this.activity = activity;

        // The layout is inflated with no parent, so its root's layout_ params are dropped and the
        // root is added with FrameLayout defaults.
        View view = LayoutInflater.from(activity).inflate(R.layout.online_help_dialog, null);
        addView(view);
        view.findViewById(R.id.onlineHelpCloseButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }

    /**
     * True from attach until the hide animation has removed it.
     */
    public boolean isVisible() {
        return getParent() != null;
    }

    /**
     * Ignored while already shown.
     */
    public void show() {
        if (getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) activity.findViewById(R.id.onlineGameMainLayout)).addView(this, params);

            // There is no end listener here, so the view simply stays attached once the zoom-in
            // finishes.
            showEffect.applyToView(this, null);
        }
    }

    public void hide() {
        hideEffect.applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This check covers a second hide whose animation ends after the first one already
                // removed the view. Without it, removeView would be called on a null parent.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(OnlineGameHelpDialog.this);
                }
            }
        });
    }
}
