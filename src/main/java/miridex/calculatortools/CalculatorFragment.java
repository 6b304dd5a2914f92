/*
 * Builds one of two pages of the calculator from the int stored under FRAGMENT_ID in its
 * arguments. The data page hosts the activity's input views and a count button, and the result
 * page has a back button. Both buttons pass their clicks to the hosting CalculatorActivity. When
 * the result page becomes visible to the user, a scroll listener starts each round diagram's
 * drawing once that diagram scrolls into sight.
 */
package miridex.calculatortools;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import miridex.calculatortools.Input.InputDataView;
import miridex.calculatortools.Output.Diagram.RoundDiagramView;
import miridex.calculatortools.Output.OutputLayout;

public class CalculatorFragment extends Fragment {

    /**
     * These are the values of the FRAGMENT_ID argument. onCreateView builds any value other than
     * DATA as the result page.
     */
    public final static int DATA = 0;
    public final static int RESULT = 1;
    public final static String FRAGMENT_ID = "id";
    /**
     * This is set from the arguments in onCreateView. Until then it holds 0, which equals DATA, so
     * the result-page checks stay off.
     */
    private int fragmentId;
    /**
     * The listener is kept so that a later visibility change can remove it before adding a new
     * one. Without that, every time the page became visible another listener would stack up doing
     * the same work.
     */
    private ViewTreeObserver.OnScrollChangedListener existingListener; //listener for scrollview
    private ImageButton button;

    public CalculatorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView;
        // The fragment must be created with an arguments bundle. Bundle.getInt returns 0 for a
        // missing key, so without FRAGMENT_ID the data page is built.
        fragmentId = getArguments().getInt(FRAGMENT_ID);

        if (fragmentId == DATA) {
            rootView = inflater.inflate(R.layout.data_fragment, container, false);
            button = (ImageButton) rootView.findViewById(R.id.countButton);
            button.setOnClickListener(new CountListener());

            //request focus to this
            View dataLayout = rootView.findViewById(R.id.data_layout);
            dataLayout.requestFocus();

            // Each InputDataView held by the activity is attached under data_layout, in list
            // order.
            for (InputDataView idv : ((CalculatorActivity) getActivity()).inputDataViews) {
                LinearLayout content = (LinearLayout) rootView.findViewById(R.id.data_layout);
                content.addView(idv);
            }

        } else {
            rootView = inflater.inflate(R.layout.calculator_result_fragment, container, false);
            button = (ImageButton) rootView.findViewById(R.id.resultBackButton);
            button.setOnClickListener(new BackListener());
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //If user is visible and the fragment is result fragment
        if (isVisibleToUser && fragmentId == RESULT) {
            //SCROLL LISTENER: if a view is on the screen, then it starts the drawing animation
            final ScrollView resultScrollView = (ScrollView) getView()
                    .findViewById(R.id.resultScrollView);
            if (existingListener != null) {
                resultScrollView.getViewTreeObserver().removeOnScrollChangedListener(existingListener);
            }
            existingListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override public void onScrollChanged() {
                    // result_layout is looked up on every scroll, so diagrams added to it after
                    // this listener was registered are still checked.
                    for (RoundDiagramView rdv : ((OutputLayout) CalculatorFragment.this.getView()
                            .findViewById(R.id.result_layout)).getDiagramViews()) {
                        // Only diagrams that are not yet ready and at least partly visible get
                        // show(). The others wait for a later scroll event.
                        if (!rdv.isReady() && isViewVisible(rdv)) {
                            rdv.show();
                        }
                    }
                }
            };

            resultScrollView.getViewTreeObserver().addOnScrollChangedListener(existingListener);
        }
    }

    /**
     * Returns true if a view is visible within the result scrollview
     */
    private boolean isViewVisible(View view) {
        View v = getView();
        // Returns false when the fragment has no view yet or is not the result page, since only
        // the result page contains resultScrollView.
        if (v == null || fragmentId != RESULT) {
            return false;
        }
        Rect scrollBounds = new Rect();
        // getLocalVisibleRect overwrites the rect it is given and returns true when some part of
        // the view is not clipped by its parents, so that call decides the result.
        v.findViewById(R.id.resultScrollView).getHitRect(scrollBounds);
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Returns from the result page to the data page by asking the activity to swipe back.
     */
    class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((CalculatorActivity) getActivity()).swipeToDataView();
        }
    }

    class CountListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The activity's countListener is read at click time, so a listener set after this
            // page was built still applies. When none is set, the click does nothing.
            View.OnClickListener listener = ((CalculatorActivity) getActivity()).countListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
