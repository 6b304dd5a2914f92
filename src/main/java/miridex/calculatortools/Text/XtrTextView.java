package miridex.calculatortools.Text;

import android.content.Context;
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
}
