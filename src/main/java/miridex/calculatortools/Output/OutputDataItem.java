/*
 * Shows one result row, built from the output_field layout, with an optional icon, a description
 * and a result string. It implements OutputViewElement, but there is nothing to draw later, so
 * show does nothing and isReady always returns true.
 */
package miridex.calculatortools.Output;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import miridex.calculatortools.R;

public class OutputDataItem extends FrameLayout implements OutputViewElement {
    public OutputDataItem(Context context) {
        super(context);
        initView();
    }

    public OutputDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OutputDataItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.output_field, null);
        addView(view);
    }

    public void setIcon(int icon) {
        // -1 sets the icon to GONE, so the row gives up its space. Any other id makes the icon
        // VISIBLE again, which undoes an earlier hide.
        if (icon == -1) {
            findViewById(R.id.outputItemIcon).setVisibility(GONE);
        } else {
            findViewById(R.id.outputItemIcon).setVisibility(VISIBLE);
            ((ImageView) findViewById(R.id.outputItemIcon)).setImageDrawable(getResources().getDrawable(icon));
        }

    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.outputDescription)).setText(description);
    }


    /**
     * The result arrives as a finished string, so any number formatting happens in the caller.
     */
    public void setResult(String result) {
        ((TextView) findViewById(R.id.outputResult)).setText(result);
    }

    /**
     * Everything is drawn once the setters run, so there is no deferred work to start.
     */
    @Override
    public void show() {

    }

    @Override
    public boolean isReady() {
        return true;
    }
}
