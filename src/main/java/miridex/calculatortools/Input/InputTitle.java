/*
 * Shows a heading inside an input card by wrapping the output_title layout in a FrameLayout. The
 * description and the text size in sp are set after construction.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import miridex.calculatortools.R;

public class InputTitle extends FrameLayout {
    public InputTitle(Context context) {
        super(context);
        initView();
    }

    public InputTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputTitle(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Uses the same layout as OutputTitle, so headings in the input and output sections look
        // alike.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.output_title, null);
        addView(view);
    }

    public void setDescription(String description) {
        ((TextView) findViewById(R.id.outputTitle)).setText(description);
    }
    /**
     * size is read as sp, so it follows the user's font scale: passing 18 gives 18sp.
     */
    public void setSize(int size) {
        ((TextView) findViewById(R.id.outputTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
