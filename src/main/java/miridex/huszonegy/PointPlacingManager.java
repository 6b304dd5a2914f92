/*
 * Shows and animates point and message labels over the game background. One PointTextView per
 * player is kept in a map: showMessageInTheMiddle creates or reuses that player's centred label,
 * moveMiddleMessage animates it to the player's place from the graphics coordinates,
 * showPointsWithoutMoving puts a label straight at a point, and removePoints detaches them all.
 * showInfoMiddleMessage is separate: a temporary label zooms in, fades out, removes itself and
 * only then fires the caller's event. Callers learn when an animation ends through the
 * WaitingEvent they pass in.
 */
package miridex.huszonegy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import java.util.HashMap;

import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager.PlayerType;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class PointPlacingManager {

    private HashMap<PlayerType, PointTextView> points;
    private GameGraphicsManager graphicsManager;
    private RelativeLayout background;
    /**
     * One zoom-in effect, lasting the coin move duration, is shared by every middle message.
     */
    FromCuteCollectionEffect showEffect;

    public PointPlacingManager(GameGraphicsManager graphicsManager) {
        this.points = new HashMap<>();
        this.graphicsManager = graphicsManager;
        this.background = graphicsManager.getBackground();
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(Speed.coinMoveDuration);
    }

    public void showMessageInTheMiddle(String message, int messageColor, final WaitingEvent event, final PlayerType playerType) {
        // Only the first call for a player creates and positions the label; later calls reuse it.
        PointTextView middleMessage = points.get(playerType);
        if(middleMessage==null) {
            middleMessage = new PointTextView(background.getContext());
            middleMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            background.addView(middleMessage, params);
            // Translation is measured from the background's top-left corner. The background must
            // already be laid out for its size to be non-zero; the new view is measured with its
            // text, since it has not been laid out yet.
            middleMessage.setText(message);
            middleMessage.measure(0, 0);
            // For example, a background 1000 px wide and a label 200 px wide give a translation of
            // 500 - 100 = 400.
            middleMessage.setTranslationX((background.getWidth()/2) - (middleMessage.getMeasuredWidth()/2));
            middleMessage.setTranslationY((background.getHeight()/2) - (middleMessage.getMeasuredHeight()/2));
            points.put(playerType, middleMessage);
        }
        // A reused label keeps the position set when it was first made, so later text is not
        // centred again.
        middleMessage.setText(message);
        middleMessage.setTextColor(messageColor);
        middleMessage.bringToFront();
        showEffect.applyToView(middleMessage, event);
    }

    public void showInfoMiddleMessage(String message, final int duration, int color, final WaitingEvent event) {
        final PointTextView textView = initTv(42, message, color, background.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of half the background height puts the label's top edge at the vertical
        // middle, and the rule centres it across.
        params.setMargins(0, background.getHeight()/2, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        background.addView(textView, params);

        new FromCuteCollectionEffect().
        setTechnique(Techniques.ZoomIn).
        setDuration(duration).
        applyToView(textView, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final ViewPropertyAnimator propertyAnimator = textView.animate();
                // The fade takes half the zoom time; for example, a duration of 800 gives a 400 ms
                // fade.
                propertyAnimator.alpha(0F).setDuration(duration / 2).setListener(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A view's animate() returns the same animator each time, so the listener
                        // is cleared to keep it from firing again on later animations.
                        propertyAnimator.setListener(null);
                        background.removeView(textView);
                        event.onAnimationEnd(animation);
                    }
                }).start();
            }
        });
    }

    private PointTextView initTv(int size, String message, int color, Context context) {
        PointTextView textView = new PointTextView(context);
        textView.setText(message);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return textView;
    }

    public void bringPointViewsToFront() {
        // This raises the labels above views that were added after them.
        for (PlayerType playerType : points.keySet()) {
            points.get(playerType).bringToFront();
        }
    }

    public void showPointsWithoutMoving(Point point, String text, int color, PlayerType fromWho) {
        PointTextView tv = initTv(46, text, color, background.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setTranslationX(point.x);
        tv.setTranslationY(point.y);
        background.addView(tv, params);
        // This stores the label under the player, so moveMiddleMessage and removePoints can reach
        // it.
        points.put(fromWho, tv);
    }

    public void moveMiddleMessage(PlayerType playerType, float scale, final WaitingEvent event) {
        PointTextView middleMessage = points.get(playerType);
            // A label must already exist for playerType, or middleMessage is null here; the
            // translation values are absolute targets, while scaleXBy and scaleYBy add to the
            // current scale, so 0.5 from 1 gives 1.5.
            Point endPoint = graphicsManager.getCoords().getPlaceOfPoint(playerType);
            final ViewPropertyAnimator propertyAnimator = middleMessage.animate();
            propertyAnimator.
            scaleXBy(scale).
            scaleYBy(scale).
            translationX(endPoint.x).
            translationY(endPoint.y).
            setDuration(Speed.flipDuration).
            setListener(new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    propertyAnimator.setListener(null);
                    event.onAnimationEnd(animation);
                }
            }).start();
    }

    public void removePoints() {
        // The views are removed before the map is cleared, so the next show call for any player
        // makes a new label.
        for(PlayerType playerType : points.keySet())
            background.removeView(points.get(playerType));
        points.clear();
    }

}
