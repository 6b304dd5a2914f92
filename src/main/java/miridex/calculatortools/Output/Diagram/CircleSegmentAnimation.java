/*
 * Animates a RoundDiagramImg by moving its drawn angle from wherever it stands now to that angle
 * plus the given percent of a full circle, asking for a new layout on each frame.
 */
package miridex.calculatortools.Output.Diagram;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleSegmentAnimation extends Animation {

    private RoundDiagramImg view;
    private float oldAngle;
    private float newAngle;


    public CircleSegmentAnimation(RoundDiagramImg view, int percent) {
        oldAngle = view.getActualAngle();
        // 3.6 degrees per percent, so 25 percent adds 90 degrees to the start angle.
        newAngle = oldAngle + 3.6f * percent;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        view.setActualAngle(angle);

        view.requestLayout();
    }
}
