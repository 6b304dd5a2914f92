/*
 * Holds the diagram's items and the share of the circle they fill together (percent, 100 by
 * default). It turns each item's amount into a segment on a RoundDiagramImg and builds the sweep
 * animation for the whole share or for one segment. configureRoundDiagram also stores each item's
 * rounded percent, which callers read later as label text.
 */
package miridex.calculatortools.Output.Diagram;

import java.util.ArrayList;

public class DiagramData {

    private int percent = 100;
    private ArrayList<DiagramDataItem> dataItems = new ArrayList<>();

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public ArrayList<DiagramDataItem> getDataItems() {
        return dataItems;
    }

    public void addDataItem(DiagramDataItem dataItem) {dataItems.add(dataItem); }

    public float getSumOfAmounts() {
        float retVal = 0.0f;
        for (DiagramDataItem item: dataItems)
            retVal += item.getAmount();

        return retVal;
    }

    public void configureRoundDiagram(RoundDiagramImg diagram) {
        float lSum = getSumOfAmounts();
        for (DiagramDataItem item: dataItems) {
            // Share is amount / sum * percent: amounts 1 and 3 with percent 100 give 25 and 75. A
            // zero sum makes the division NaN, which Math.round turns into 0.
            item.setPercent((int) Math.round(item.getAmount() / lSum * percent));
            // The segment gets the unrounded share, so segment sweeps add up to percent * 3.6
            // degrees while the stored percents may not add up exactly.
            diagram.addSegment(item.getColor(), (float) (item.getAmount() / lSum * percent));
        }
    }

    public CircleSegmentAnimation getAnimation(RoundDiagramImg diagram) {
        return new CircleSegmentAnimation(diagram, percent);
    }

    public CircleSegmentAnimation getAnimation(RoundDiagramImg diagram, int segmentNum) {
        // An index past the last item falls back to animating the whole percent.
        if (segmentNum >= dataItems.size())
            return getAnimation(diagram);
        else {
            DiagramDataItem actualItem = dataItems.get(segmentNum);
            return new CircleSegmentAnimation(diagram, (int) Math.round((actualItem.getAmount() / getSumOfAmounts() * percent)));
        }
    }
}
