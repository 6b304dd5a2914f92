/*
 * Text view that replaces its typeface with the tv_title.ttf font from the app assets. Each
 * constructor calls initView after the superclass constructor, so the font is set whether the view
 * is built in code or inflated from layout XML.
 */
package miridex.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RuleTextView extends AppCompatTextView {

    public RuleTextView(Context context) {
        super(context);
        initView();
    }

    public RuleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RuleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Each instance loads the font from assets again, because no Typeface is cached here.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "tv_title.ttf");
        setTypeface(tf);
    }
}
