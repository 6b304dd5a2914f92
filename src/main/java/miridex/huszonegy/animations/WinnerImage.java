/*
 * Shows the winner text in a view centred on a background layout, which grows from nothing to four
 * times its size while fading out and then removes itself. addViewOnBackground must run first,
 * because show does nothing while no parent is set.
 */
package miridex.huszonegy.animations;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import miridex.huszonegy.R;

public class WinnerImage extends FrameLayout {
    RelativeLayout parent;

    public WinnerImage(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        addView(LayoutInflater.from(getContext()).inflate(R.layout.winner_text_view,null));
        setAlpha(0.0f);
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
            setAlpha(1.0f);
            setScaleX(0.0f);
            setScaleY(0.0f);

            // Over the given duration the view scales from 0 to 4 and its alpha drops from 1 to 0,
            // speeding up toward the end; the removal below is posted for the same time.
            animate().scaleX(4.0f).scaleY(4.0f).alpha(0.0f).setDuration((long) duration).setInterpolator(new AccelerateInterpolator());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (parent != null)
                        parent.removeView(WinnerImage.this);
                }
            }, (long) duration);
        }
    }
}
