/*
 * A text view that sets the tv_title.ttf asset font in all three constructors; unlike
 * PointTextView, it adds no background.
 */
package miridex.huszonegy;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Egyedi TextView implementáció, melyen a használt font a "tv_title.ttf" lesz
 */
public class RuleTextView extends AppCompatTextView{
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
        String fontPath = "tv_title.ttf";
        // The typeface is loaded from the assets again for each view made.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(tf);
    }
}
