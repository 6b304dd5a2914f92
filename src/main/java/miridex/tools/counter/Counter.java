/*
 * Frame layout that inflates counter_view and shows an integer as zero-padded text in its
 * CounterView. The displayed string is the only store of the value, so getPoints parses it back
 * and increment reads and rewrites it. Call initialize first: it sets the digit count, resets the
 * value to 0 and sets the text size in sp.
 */
package miridex.tools.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

import miridex.tools.R;

public class Counter extends FrameLayout {

  int digits;
  CounterView numText;

  public Counter(Context context) {
    super(context);
    digits = 1;
    initView();
  }

  public Counter(Context context, AttributeSet attrs) {
    super(context, attrs);
    digits = 1;
    initView();
  }

  public Counter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    digits = 1;
    initView();
  }

  public void increment() {
    setPoints(getPoints() + 1);
  }

  private void initView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.counter_view, null);
    numText = (CounterView) view.findViewById(R.id.counterView);
    addView(view);
  }

  /**
   * Throws NumberFormatException whenever the shown text is not an integer.
   */
  public int getPoints() {
    return Integer.parseInt(numText.getText().toString());
  }

  public void initialize(int numOfDigits, int textSize) {
    digits = numOfDigits;
    setPoints(0);
    numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
  }

  public void setPoints(int number) {
    numText.setText(padLeft(number, digits));
  }

  /**
   * A width of 2 uses %02d and every other width, including the default 1, uses three digits:
   * padLeft(7, 2) is "07" and padLeft(7, 1) is "007". Wider numbers print in full, so
   * padLeft(1234, 2) is "1234".
   */
  public static String padLeft(int number, int numOfDigits) {
    return (numOfDigits == 2) ? String.format(Locale.getDefault(), "%02d", number)
        : String.format(Locale.getDefault(), "%03d", number);
  }
}
