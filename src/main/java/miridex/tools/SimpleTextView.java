/*
 * Text view that sets the tv_simple.ttf asset font when it is constructed, but only while the
 * class-wide customTypeface flag is true; otherwise it keeps the inherited typeface. The flag is
 * read only in initView, so setCustomTypeface affects views created after the call, not existing
 * ones.
 */
package miridex.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SimpleTextView extends AppCompatTextView {

    /**
     * Shared by every instance and true by default.
     */
    static boolean customTypeface = true;

    public SimpleTextView(Context context) {
        super(context);
        initView();
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static void setCustomTypeface(boolean custom) {
        customTypeface = custom;
    }

    public void initView() {
        if (customTypeface) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "tv_simple.ttf");
            setTypeface(tf);
        }
    }
}
