package miridex.calculatortools.Text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line label drawn over a diagram, such as a segment's percentage.
 */
public class XtrTextView extends TextView
{

    public XtrTextView(Context context)
    {
        super(context);
        setSingleLine(true);
    }

    public XtrTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSingleLine(true);
    }

    public XtrTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }
}
