/*
 * Wraps a single TextView in a FrameLayout so that one float change amount can be shown as text.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Row that shows a change amount as a number.
 */
public class ChangeItem extends FrameLayout {

    private TextView changeText;

    public ChangeItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        changeText = new TextView(getContext());
        addView(changeText);
    }

    public void setChangeNum(float changeNum) {
        // String.valueOf keeps the float form, so 3 shows as "3.0" and 2.5 as "2.5".
        changeText.setText(String.valueOf(changeNum));
    }
}
