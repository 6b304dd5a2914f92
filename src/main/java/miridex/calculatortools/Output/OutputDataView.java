/*
 * Builds a results card: a CardView with a vertical LinearLayout that stacks titles, result rows,
 * highlighted rows and divider lines in call order. It implements OutputViewElement with nothing
 * deferred, so it always reports ready. addHighlightedItem reuses addItem and then changes the
 * look of the row it returned.
 */
package miridex.calculatortools.Output;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import miridex.calculatortools.R;

public class OutputDataView extends CardView implements OutputViewElement {

    /**
     * Created in the field initializer after super(context) has returned, so getContext() is
     * valid.
     */
    LinearLayout layout = new LinearLayout(getContext());

    public OutputDataView(Context context) {
        super(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Raw pixel values, matching InputDataView's card.
        setCardElevation(4);
        setPadding(5, 5, 5, 5);
        addView(layout);
    }

    public void addItem(OutputDataItem item) {
        layout.addView(item);
    }

    public OutputDataItem addItem(String description, String result, int icon) {
        OutputDataItem newItem = new OutputDataItem(getContext());
        newItem.setDescription(description);
        newItem.setIcon(icon);
        newItem.setResult(result);
        layout.addView(newItem);
        return newItem;
    }

    /**
     * highlightColor and textColor are packed colour ints, not resource ids. Both texts are set to
     * 18sp.
     */
    public OutputDataItem addHighlightedItem(String description, String result, int icon,int
            highlightColor,int textColor) {
        OutputDataItem item = addItem(description, result, icon);
        // The row is first added with the normal style by addItem. Then its outputLayout
        // background, both text colours and both text sizes are overridden.
        item.findViewById(R.id.outputLayout).setBackgroundColor(highlightColor);
        ((TextView) item.findViewById(R.id.outputDescription)).setTextColor(textColor);
        ((TextView) item.findViewById(R.id.outputResult)).setTextColor(textColor);
        ((TextView) item.findViewById(R.id.outputDescription)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        ((TextView) item.findViewById(R.id.outputResult)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        return item;
    }

    /**
     * Returns nothing, unlike addItem, so the title cannot be changed once it has been added.
     */
    public void addTitle(String description) {
        OutputTitle newTitle = new OutputTitle(getContext());
        newTitle.setDescription(description);
        layout.addView(newTitle);
    }

    public void addLine(){
        // Inflated with a null parent, so the line layout's root params are dropped and the
        // vertical LinearLayout's default params apply.
        layout.addView(LayoutInflater.from(getContext()).inflate(R.layout.line, null));

    }

    /**
     * Nothing is deferred, so show has no work to do.
     */
    @Override
    public void show() {

    }

    @Override
    public boolean isReady() {
        return true;
    }
}
