/*
 * Shows a short text message centred on the given background: it zooms in over duration, waits
 * duration/2, fades out over duration/8, then removes itself and calls the optional event with the
 * fade animator. For example, a duration of 1000 gives a 1000 ms zoom, a 500 ms wait and a 125 ms
 * fade. Every call adds its own view, so messages shown at the same time overlap.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class MiddleMessageManager
{
    public static void showInfoMiddleMessage(final RelativeLayout background, String message,
                                             final int duration, final WaitingEvent event)
    {
        final View messageView = LayoutInflater.from(background.getContext()).inflate(R.layout.middle_message, null);
        ((TextView) messageView.findViewById(R.id.messageTv)).setText(message);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        background.addView(messageView, params);

        FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
        effect.setTechnique(Techniques.ZoomIn).setDuration(duration)
                .applyToView(messageView, new WaitingEvent()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        final ViewPropertyAnimator viewPropertyAnimator = messageView.animate();
                        // Integer division truncates; a duration of 3 gives a delay of 1 ms and a
                        // fade of 0 ms.
                        viewPropertyAnimator.alpha(0).setStartDelay(duration / 2).setDuration(duration / 8).setListener(new WaitingEvent()
                        {
                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                // The listener is cleared first, so later animations on this
                                // view's animator do not remove the view again or call the event
                                // again.
                                viewPropertyAnimator.setListener(null);
                                background.removeView(messageView);

                                if (event != null)
                                    event.onAnimationEnd(animation);
                            }
                        }).start();
                    }
                });
    }


}
