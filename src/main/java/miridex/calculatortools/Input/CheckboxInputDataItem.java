/*
 * Wraps the input_checkbox layout in a FrameLayout so a checkbox row can be built in code and then
 * given an icon and a description. Each constructor inflates the layout first, so the setters can
 * find their child views by id.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.calculatortools.R;

public class CheckboxInputDataItem extends FrameLayout {
    public CheckboxInputDataItem(Context context) {
        super(context);
        initView();
    }

    public CheckboxInputDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckboxInputDataItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // With a null parent the inflated root's own layout params are dropped, and addView gives
        // it default FrameLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.input_checkbox, null);
        addView(view);
    }

    public void setIcon(int icon) {
        // An icon of -1 keeps whatever icon the layout already shows.
        if (icon != -1) {
            ((ImageView) findViewById(R.id.cbItemIcon)).setImageDrawable(getResources().getDrawable(icon));
        }
    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.cbDescription)).setText(description);
    }
}
