/*
 * Wraps the choose_data_item layout in a FrameLayout to make a row with an icon, a description and
 * a spinner. The spinner's choices come from a string-array resource, and callers reach the
 * spinner through getSpinner to read the chosen entry. Every constructor inflates the layout, so
 * the setters and getSpinner can look up children by id.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import miridex.calculatortools.R;

public class ChooseInputDataItem extends FrameLayout {
    public ChooseInputDataItem(Context context) {
        super(context);
        initView();
    }

    public ChooseInputDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseInputDataItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.choose_data_item, null);
        addView(view);
    }

    public void setIcon(int icon) {
        ((ImageView) findViewById(R.id.chooseItemIcon)).setImageDrawable(getResources().getDrawable(icon));
    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.chooseDescription)).setText(description);
    }

    /**
     * Looks the spinner up by id on each call, and callers use it to read the current selection.
     */
    public Spinner getSpinner() {
        return (Spinner) findViewById(R.id.choose_data_item_spinner);
    }

    /**
     * itemsId must name a string-array resource, and each string becomes one choice. The closed
     * spinner uses spinner_row and the open list uses spinner_item. Setting the adapter replaces
     * any earlier list of choices.
     */
    public void setItems(int itemsId) {
        Spinner spinner = getSpinner();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_row, getResources().getStringArray(itemsId));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);

    }


}
