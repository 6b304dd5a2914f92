package miridex.calculatortools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;

import miridex.calculatortools.Input.InputDataView;
import miridex.calculatortools.Output.OutputDataView;
import miridex.calculatortools.Output.OutputLayout;

/**
 * Two-page calculator screen: a ViewPager with the DATA page (input views and count button) and
 * the RESULT page (output elements). Subclasses fill the default input and output views after
 * super.onCreate and set the count button's listener.
 */
public class CalculatorActivity extends AppCompatActivity {

    /**
     * Added to the DATA page's data_layout when that page's view is created.
     */
    ArrayList<InputDataView> inputDataViews = new ArrayList<>();
    View.OnClickListener countListener;

    private InputDataView defaultInputDataView;
    private OutputDataView defaultOutputDataView;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        defaultInputDataView = new InputDataView(this);
        inputDataViews.add(defaultInputDataView);
        defaultOutputDataView = new OutputDataView(this);

        // The pager builds its pages at its first layout, after the subclass has filled the views.
        viewPager = (ViewPager) findViewById(R.id.calculator_pager);
        viewPager.setAdapter(new CalculatorPagerAdapter(getSupportFragmentManager()));
    }

    public InputDataView getDefaultInputDataView() {
        return defaultInputDataView;
    }

    public OutputDataView getDefaultOutputDataView() {
        return defaultOutputDataView;
    }

    public void setCountButtonListener(View.OnClickListener listener) {
        countListener = listener;
    }

    public void swipeToResultView() {
        viewPager.setCurrentItem(CalculatorFragment.RESULT);
    }

    public void swipeToDataView() {
        viewPager.setCurrentItem(CalculatorFragment.DATA);
    }

    /**
     * Removes the children one by one through removeView, so OutputLayout also drops its diagrams.
     */
    public void removeResultElements() {
        OutputLayout layout = (OutputLayout) findViewById(R.id.result_layout);
        while (layout.getChildCount() > 0) {
            layout.removeView(layout.getChildAt(0));
        }
    }

    /**
     * Adds an element to the RESULT page's result layout
     *
     * @param element the element to be added
     */
    public void addResultElement(View element) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // A view can have only one parent, so an attached view is detached first.
        ViewParent parent = element.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(element);
        }

        // Only the RESULT page holds a result_layout.
        OutputLayout layout = (OutputLayout) findViewById(R.id.result_layout);
        layout.addView(element, params);
    }

    /**
     * Page positions equal the fragment ids: DATA first, RESULT second.
     */
    static class CalculatorPagerAdapter extends FragmentPagerAdapter {

        CalculatorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CalculatorFragment fragment = new CalculatorFragment();
            Bundle args = new Bundle();
            args.putInt(CalculatorFragment.FRAGMENT_ID, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
