/*
 * Wraps the input_data_item layout to make a numeric-entry row with an icon, a description, a unit
 * label and an EditText. A focus listener swaps the field's background between its normal and
 * selected drawables. Callers fetch the field with getEditText to read what was typed.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.calculatortools.R;

public class SimpleInputDataItem extends FrameLayout {
    public SimpleInputDataItem(Context context) {
        super(context);
        initView();
    }

    public SimpleInputDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleInputDataItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.input_data_item, null);
        // The listener is attached to the inflated view before it is added, so it is in place on
        // every constructor path.
        view.findViewById(R.id.inputText).setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The view parameter shadows nothing outside and is the field whose focus changed.
                // Gaining focus shows the selected background, and losing it restores the plain
                // one.
                if (hasFocus) {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_field_selected_background));
                } else {
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_field_background));
                }

            }
        });
        addView(view);
    }

    public void setIcon(int icon) {
        // -1 means keep the layout's default icon.
        if (icon != -1) {
            ((ImageView) findViewById(R.id.inputItemIcon)).setImageDrawable(getResources().getDrawable(icon));
        }
    }


    public void setDescription(String description) {
        ((TextView) findViewById(R.id.inputDescription)).setText(description);
    }


    public void setUnit(String unit) {
        ((TextView) findViewById(R.id.inputUnit)).setText(unit);
    }

    /**
     * Looks the field up by id on each call, and callers read the entered value from it.
     */
    public EditText getEditText() {
        return (EditText) findViewById(R.id.inputText);
    }
}
