/*
 * A TextView that turns off single-line mode in each of its three constructors, so its text wraps
 * over several lines however the view is created.
 */
package miridex.calculatortools.Text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExplainTextView extends TextView
{

    public ExplainTextView(Context context)
    {
        super(context);
        setSingleLine(false);
    }

    public ExplainTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSingleLine(false);
    }

    public ExplainTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setSingleLine(false);
    }
}
