/*
 * Draws a pie chart as a custom View. Segments are added in order as color and percent pairs and
 * kept as sweep angles; onDraw paints them clockwise from 0 degrees up to actualAngle, which an
 * animation raises over time. Each visible slice is filled, outlined and overlaid with a diagonal
 * white gradient, over a radial shadow. getTitlePoint gives the middle point of a segment for
 * placing its label.
 */
package miridex.calculatortools.Output.Diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;

public class RoundDiagramImg extends View {


    /**
     * Keeps a slice as its sweep in degrees, 3.6 per percent, so 50 percent becomes 180 degrees.
     */
    public class DiagramSegment {

        int color;
        float angle;

        public DiagramSegment(int color, float percent) {
            this.color = color;
            this.angle = percent * 3.6f;
        }
    }

    private final int HALF_TRANSPARENT_WHITE = 0x88ffffff;
    private final int HALF_TRANSPARENT_BLACK = 0x9a000000;
    private final int Q_TRANSPARENT_WHITE = 0x22ffffff;
    /**
     * Both sizes are fractions of the side length: a 240-pixel view gets a 20-pixel shadow margin
     * and a 3-pixel stroke.
     */
    private final int SHADOW_SIZE;
    private final int STROKE_WIDTH;

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint shaderPaint;
    private final RectF mRect;
    private final RectF shadowRect;
    private Paint shadowPaint;

    /**
     * Degrees drawn so far; onDraw shows slices only up to this angle.
     */
    private float actualAngle = 0f;
    /**
     * Sum of all segment sweeps, used to keep the shadow from sweeping past the last slice.
     */
    private float fullAngle = 0f;

    private ArrayList<DiagramSegment> segments = new ArrayList<>();

    public Point getTitlePoint(int segmentNum) {
        // Returns null for an index with no segment.
        if (segmentNum >= segments.size())
            return null;
        else {
            // angle is an int, so each compound addition truncates: sweeps 90.5 and 45 put the
            // middle of segment 1 at 112 degrees rather than 113.
            int angle = 0;
            for (int i = 0; i < segmentNum; i++)
                angle += segments.get(i).angle;

            angle += segments.get(segmentNum).angle / 2;

            Point retPoint = new Point();
            // The label sits 0.4 of the rect width from the center, which is 80 percent of the
            // radius; mRect is square, so width serves for both axes. With width 200 and angle 90
            // the point is (100, 180), since y grows downward.
            retPoint.set((int) (mRect.width() / 2 + (mRect.width() / 2.5) * Math.cos(angle * Math.PI / 180)),
                    (int) (mRect.height() / 2 + (mRect.width() / 2.5) * Math.sin(angle * Math.PI / 180)));
            return retPoint;
        }
    }

    public RoundDiagramImg(Context context, int size) {
        super(context);

        SHADOW_SIZE = size / 12;
        STROKE_WIDTH = size / 80;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        strokePaint.setColor(Color.BLACK);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setStyle(Paint.Style.FILL);
        shaderPaint.setColor(Color.WHITE);
        shaderPaint.setShader(new LinearGradient(0f, 0f, size, size,
                new int[]{Color.TRANSPARENT, HALF_TRANSPARENT_WHITE, Q_TRANSPARENT_WHITE}, new float[]{0f, 0.5f, 0.85f}, Shader.TileMode.CLAMP));

        // The pie sits inside half a stroke of padding and leaves SHADOW_SIZE free at the right
        // and bottom for the shadow.
        mRect = new RectF(STROKE_WIDTH, STROKE_WIDTH, size - STROKE_WIDTH - SHADOW_SIZE, size - STROKE_WIDTH - SHADOW_SIZE);

        shadowRect = new RectF(-SHADOW_SIZE / 2, -SHADOW_SIZE / 2, size, size);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        // The gradient is half-transparent black out to 80 percent of half the size and clear
        // beyond 90 percent; the pie drawn on top hides most of it, leaving a soft rim toward the
        // lower right.
        shadowPaint.setShader(new RadialGradient(size / 2, size / 2, size / 2,
                new int[]{HALF_TRANSPARENT_BLACK, Color.TRANSPARENT}, new float[]{0.8f, 0.9f}, Shader.TileMode.CLAMP));
    }

    public void addSegment(DiagramSegment segment) {
        segments.add(segment);
        // fullAngle must grow with every segment, since onDraw limits the shadow by it.
        fullAngle += segment.angle;
    }

    public void addSegment(int color, float percent) {
        addSegment(new DiagramSegment(color, percent));
    }

    public float getActualAngle() {
        return actualAngle;
    }

    public void setActualAngle(float actualAngle) {
        this.actualAngle = actualAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int segmentIndex = 0;
        float angle = 0f;


        // The shadow appears only once the sweep passes STROKE_WIDTH degrees, and never sweeps
        // beyond the last segment.
        if (actualAngle > STROKE_WIDTH)
            canvas.drawArc(shadowRect, angle, Math.min(actualAngle, fullAngle), true, shadowPaint);

        // Draw each segment up to the currently animated angle; the last visible one is cut off
        while (angle < actualAngle && segmentIndex < segments.size()) {
            DiagramSegment segment = segments.get(segmentIndex);
            float currentSweepAngle = segment.angle;
            // Example: angle 90, sweep 90, actualAngle 120 draws just 30 degrees of this slice.
            if (angle + currentSweepAngle >= actualAngle)
                currentSweepAngle = actualAngle - angle;

            fillPaint.setColor(segment.color);
            canvas.drawArc(mRect, angle, currentSweepAngle, true, fillPaint);

            // Outline after the fill and the gradient last, so the white sheen lies over both.
            canvas.drawArc(mRect, angle, currentSweepAngle, true, strokePaint);
            canvas.drawArc(mRect, angle, currentSweepAngle, true, shaderPaint);

            // Advances by the full sweep, not the trimmed one, so the loop ends right after the
            // trimmed slice.
            angle += segment.angle;
            segmentIndex++;
        }

    }
}
