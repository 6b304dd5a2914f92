package miridex.calculatortools.Output.Diagram;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiagramDataTest {

    /** Configures a 240 px pie from amounts 1 and 3 using the given part of the circle, drawn in full. */
    private static RoundDiagramImg pie(DiagramData data, int percent) {
        data.addDataItem(new DiagramDataItem("a", "", 1, 0xFF0000FF, 0xFF0000FF));
        data.addDataItem(new DiagramDataItem("b", "", 3, 0xFFFF0000, 0xFFFF0000));
        data.setPercent(percent);
        RoundDiagramImg img = new RoundDiagramImg(RuntimeEnvironment.getApplication(), 240);
        data.configureRoundDiagram(img);
        img.setActualAngle(360);
        return img;
    }

    /** The sweep of every arc onDraw draws: the shadow first, then fill, stroke and highlight per segment. */
    private static List<Float> sweeps(RoundDiagramImg img) {
        final List<Float> sweeps = new ArrayList<>();
        img.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                sweeps.add(Math.round(sweep * 10) / 10f);
            }
        });
        return sweeps;
    }

    @Test
    public void sharesGiveRoundedLabelsAndExactSegments() {
        DiagramData data = new DiagramData();
        List<Float> arcs = sweeps(pie(data, 100));
        assertEquals(25, data.getDataItems().get(0).getPercent());
        assertEquals(75, data.getDataItems().get(1).getPercent());
        assertEquals("[360.0, 90.0, 90.0, 90.0, 270.0, 270.0, 270.0]", arcs.toString());

        // On half the circle the labels round 12.5 and 37.5 up, the segments keep 45 and 135
        // degrees, and the shadow stops where the segments end.
        data = new DiagramData();
        arcs = sweeps(pie(data, 50));
        assertEquals(13, data.getDataItems().get(0).getPercent());
        assertEquals(38, data.getDataItems().get(1).getPercent());
        assertEquals("[180.0, 45.0, 45.0, 45.0, 135.0, 135.0, 135.0]", arcs.toString());
    }

    @Test
    public void aLegendLineShowsAPercentUnit() {
        assertEquals("Kamat: 5 %", new DiagramDataItem("Kamat", "%", 5, 0, 0).getTextRepr());
    }
}
