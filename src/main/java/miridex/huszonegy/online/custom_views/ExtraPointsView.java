/*
 * Shows a greeting with the user's name, centred in a given RelativeLayout, and zooms it in. About
 * 1500 ms after show starts, it plays a take-off effect and removes itself when that effect ends.
 * Each constructor calls init, which inflates the layout once and builds the two effects that
 * every show reuses.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

/**
 * Kis üdvözlő üzenet, ami rövid ideig látható, majd eltűnik.
 */

public class ExtraPointsView extends FrameLayout {

    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;
    TextView greetingTv;

    public ExtraPointsView(@NonNull Context context) {
        super(context);

        init();
    }

    public ExtraPointsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ExtraPointsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.extra_points_online, null);
        addView(myView);

        greetingTv = (TextView) myView.findViewById(R.id.onlineExtraPointsEnter);

        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }

    /**
     * Does nothing while still attached, so repeated calls during the cycle neither stack copies
     * nor restart the timer; e.g. shown at 0 ms, the zoom ends at 500, the hide starts at 1500 and
     * removal follows at about 2000.
     */
    public void show(final RelativeLayout layout, String userName) {
        if (getParent() == null) {
            greetingTv.setText("Üdvözlünk, " + userName + "!");

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(ExtraPointsView.this, params);

            showEffect.applyToView(this, null);

            // Handler() binds to the calling thread's looper, so show must run on a thread with
            // one, such as the UI thread; the delay counts from this call, not from the end of the
            // zoom.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        hideEffect.applyToView(ExtraPointsView.this, new WaitingEvent() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (getContext() != null) {
                                    layout.removeView(ExtraPointsView.this);
                                }
                            }
                        });
                    }
                }
            }, 1500);
        }
    }
}
