/*
 * Draws a band of colour that sweeps across an otherwise transparent rectangle of fixed width and
 * height. The shared paint carries a linear gradient that starts at the colour at the left edge
 * and fades to transparent at the right. ProgressiveDrawing is an Animation that builds a new
 * gradient from its progress on every frame and sets it on that paint. It then invalidates the
 * view, so onDraw repaints the rect with the band in its new place.
 */
package miridex.calculatortools.Effects.Animated;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * A rect view drawn with a gradient of the given color and width
 * Elsewhere it'll be transparent
 */
public class AnimatedShiningRect extends ImageView {
    RectF rect;
    Paint paint;
    Shader shader;
    int width;
    int height;
    int color;
    int currentX;
    /**
     * White with zero alpha, used for every transparent stop in the gradients.
     */
    int transparent = 0x00FFFFFF;

    /**
     * Holds this view so the inner animation can call invalidate on it every frame.
     */
    View thisView;

    public AnimatedShiningRect(Context context, int width, int height) {

        super(context);
        rect = new RectF();
        paint = new Paint();
        this.setBackgroundColor(0x00000000);
        thisView = this; //for animation
        this.color = 0xFFFFFFFF;
        this.width = width;
        this.height = height;
        this.currentX = 0;
        this.paint.setColor(0x00000000);

        // Stops at 0, 0, 0 and 1 put the colour at the left edge and fade it to transparent at x =
        // width. CLAMP repeats the end colours outside the gradient line.
        shader = new LinearGradient(0, 0, width, 0, new int[]{
                transparent, transparent,
                color,
                transparent
        }, new float[]{ 0.0f, 0.0f, 0.0f, 1.0f }, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // An alpha of 100 out of 255 draws the gradient at about 39% opacity.
        paint.setAlpha(100);
    }

    /**
     * Stores the colour and rebuilds the gradient with it. ProgressiveDrawing reads the stored
     * colour when it builds its next frame.
     */
    public void setColor(int color) {
        this.color = color;
        this.shader = new LinearGradient(0, 0, width, 0, new int[]{
                transparent, transparent,
                color,
                transparent
        }, new float[]{ 0.0f, 0.0f, 0.0f, 1.0f }, Shader.TileMode.CLAMP);
    }

    /**
     * Returns a new animation with linear timing that runs for the given number of milliseconds.
     */
    public ProgressiveDrawing getAnimation(int duration) {
        return new ProgressiveDrawing(duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            rect.set(0, 0, width, height);
            canvas.drawRect(rect, paint);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
    }

    /**
     * Class that can set animation progress to some value that will be drawn on
     */
    public class ProgressiveDrawing extends Animation {

        public ProgressiveDrawing(int duration) {
            setDuration(duration);
            setInterpolator(new LinearInterpolator());
        }

        public ProgressiveDrawing(int duration, Interpolator interpolator) {
            setDuration(duration);
            setInterpolator(interpolator);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // For progress 0.25 the colour sits at 0.25 and turns transparent again from
            // sqrt(0.25) = 0.5; the leading transparent stop stays at 0 until progress passes 0.5.
            // At 0.8 the stops are 0.8³ = 0.512, 0.8 and sqrt(0.8) ≈ 0.894, so the band narrows
            // near the end. Because t³ ≤ t ≤ sqrt(t) on 0..1, the stops stay in ascending order.
            float firstNumber = 0.0f;
            float firstTransparentNumber = interpolatedTime > 0.5f?
                    interpolatedTime * interpolatedTime * interpolatedTime : 0.0f;
            float numberColor = interpolatedTime;
            float fourthTransparentNumber = (float) Math.sqrt(interpolatedTime);
            float lastNumber = 1.0f;

            // Unlike the constructor's gradient, this one runs from (0, 0) to (width, height), so
            // the band moves diagonally.
            shader = new LinearGradient(0, 0, width, height, new int[]{
                    transparent, transparent, //first ones
                    color, //middle one
                    transparent, transparent //last ones
            }, new float[]{ firstNumber, firstTransparentNumber, numberColor,
                    fourthTransparentNumber, lastNumber }, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // Invalidating makes onDraw paint the rect again with the new shader.
            thisView.invalidate();
        }
    }
}
