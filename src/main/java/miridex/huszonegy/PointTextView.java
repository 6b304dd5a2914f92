/*
 * A text view that always draws in the tv_title.ttf asset font over the point_background drawable.
 * All three constructors call initView, so labels made in code and labels inflated from XML look
 * the same.
 */
package miridex.huszonegy;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Egyedi TextView implementáció, melyen a használt font a "tv_title.ttf" lesz
 */
public class PointTextView extends AppCompatTextView {

    public PointTextView(Context context) {
        super(context);
        initView();
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        String fontPath = "tv_title.ttf";
        // The typeface is loaded from the assets again for each view made.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(tf);
        setBg();
    }

    public void setBg() {
        setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
    }

}
