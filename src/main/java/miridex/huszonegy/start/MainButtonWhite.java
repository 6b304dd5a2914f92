/*
 * MainButton variant: the superclass constructor has already run initCustomView, so customInit
 * replaces its white text and background with primary-colored text and a faded background.
 */
package miridex.huszonegy.start;

import android.content.Context;
import android.util.AttributeSet;

import miridex.huszonegy.R;

public class MainButtonWhite extends MainButton {
    public MainButtonWhite(Context context) {
        super(context);
        customInit();
    }

    public MainButtonWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        customInit();
    }

    public MainButtonWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit();
    }

    private void customInit(){

        setTextColor(getResources().getColor(R.color.colorPrimary));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.online_button_bg_fade));
    }
}
