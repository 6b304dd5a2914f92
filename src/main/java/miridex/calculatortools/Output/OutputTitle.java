/*
 * Shows a section heading on the results page by wrapping the output_title layout, with its text
 * set through setDescription. As an OutputViewElement it has nothing to draw later, so show is
 * empty and isReady always returns true.
 */
package miridex.calculatortools.Output;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import miridex.calculatortools.R;

public class OutputTitle extends FrameLayout implements OutputViewElement {
    public OutputTitle(Context context) {
        super(context);
        initView();
    }

    public OutputTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OutputTitle(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Shares this layout with InputTitle, which is why both setters look up the outputTitle
        // id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.output_title, null);
        addView(view);
    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.outputTitle)).setText(description);
    }

    /**
     * The text is static, so show has no deferred drawing to start.
     */
    @Override
    public void show() {

    }

    @Override
    public boolean isReady() {
        return true;
    }


}
