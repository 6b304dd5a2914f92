/*
 * Provides a scrollable list for statistics entries. Each constructor inflates result_fragment
 * into this frame and hooks a scroll listener, and the add methods build an entry and append it to
 * that fragment's result_layout, so entries appear in call order. Diagrams are RoundDiagramView
 * instances sized to a third of the screen width; any that is not shown at once is shown by the
 * listener when it scrolls into view. addSubLayout nests another StatLayout inside a
 * StatSwitchLayout and returns it, so callers fill nested sections with the same methods.
 */
package miridex.huszonegy.Stat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import miridex.calculatortools.Output.Diagram.DiagramData;
import miridex.calculatortools.Output.Diagram.DiagramDataItem;
import miridex.calculatortools.Output.Diagram.RoundDiagramView;
import miridex.calculatortools.Output.OutputLayout;
import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;

public class StatLayout extends FrameLayout {

    /**
     * The scroll listener installed by loadView, kept so that loadView can remove it from the
     * scroll view's observer before adding a new one.
     */
    private ViewTreeObserver.OnScrollChangedListener existingListener;

    public StatLayout(Context context) {
        super(context);

        // Each constructor ends in loadView, so result_layout exists before any add method runs.
        loadView();
    }

    public StatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadView();
    }

    public StatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadView();
    }


    public void addTitleElement(String title, int resource){
        // The view is inflated with a null root, so the root layout params in stat_title_element
        // are ignored; addResultElement supplies full width and content height instead.
        View retView = LayoutInflater.from(getContext()).inflate(R.layout.stat_title_element, null);
        TextView tv = (TextView) retView.findViewById(R.id.statTitleTv);
        tv.setText(title);
        ((ImageView)retView.findViewById(R.id.titleIconImage)).setImageDrawable(getResources().getDrawable(resource));

        addResultElement(retView, false);
    }

    public void addSubtitleElement(String title){
        View retView = LayoutInflater.from(getContext()).inflate(R.layout.stat_subtitle_element, null);
        TextView tv = (TextView) retView.findViewById(R.id.statTitleTv);
        tv.setText(title);

        addResultElement(retView, false);
    }

    public void addSubtitleElement(String title, int resource){
        View retView = LayoutInflater.from(getContext()).inflate(R.layout.stat_subtitle_element, null);
        TextView tv = (TextView) retView.findViewById(R.id.statTitleTv);
        tv.setText(title);
        ((ImageView)retView.findViewById(R.id.titleIconImage)).setImageDrawable(getResources().getDrawable(resource));

        // Unlike the one-argument overload, this version adds a background, 10-pixel side and
        // 25-pixel top and bottom padding, and margins.
        retView.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_button_background));
        retView.setPadding(10, 25, 10, 25);
        addResultElement(retView, true);
    }

    /**
     * Adds an element to the result layout
     *
     * @param element the element to be added
     */
    public void addResultElement(View element, boolean withMargins){

        // Every entry fills the width and is as tall as its content; withMargins adds 25 pixels on
        // all four sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        if (withMargins)
            params.setMargins(25,25,25,25);

        // A view may have only one parent, so an element already attached elsewhere is detached
        // first; otherwise addView throws IllegalStateException.
        ViewParent parent = element.getParent();
        if (parent != null){
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(element);
        }

        // findViewById checks a view's own id before its children's, so with nested layouts it
        // reaches this layout's own result_layout, which encloses any nested one, before a deeper
        // match.
        OutputLayout layout = (OutputLayout) findViewById(R.id.result_layout);
        layout.addView(element, params);
    }

    private void loadView(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.result_fragment, null);
        addView(view);

        // The listener is registered on the scroll view's ViewTreeObserver, which serves the whole
        // attached view tree, so it fires on scroll changes anywhere in that tree.
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.resultScrollView);

        if (existingListener != null){
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(existingListener);
        }

        existingListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // result_layout is looked up on each scroll event rather than cached, so diagrams
                // added after construction are included.
                OutputLayout ol = (OutputLayout) view.findViewById(R.id.result_layout);

                for (RoundDiagramView rview : ol.getDiagramViews()){

                    // A diagram gets show() only when it is not yet ready and at least partly
                    // visible; ready diagrams are skipped.
                    if (!rview.isReady() && isViewVisible(rview)){
                        rview.show();
                    }
                }
            }
        };

        scrollView.getViewTreeObserver().addOnScrollChangedListener(existingListener);
    }

    /**
     * The two-slice variant puts amount1 in maroon and amount2 in colorPrimary, gives each item an
     * empty second string and always applies margins.
     */
    public void addDiagram(int amount1, int amount2, String title1, String title2, boolean show){
        DiagramData data = new DiagramData();

        data.addDataItem(new DiagramDataItem(
                title1,"",
                amount1,
                getResources().getColor(R.color.maroon), getResources().getColor(R.color.maroon))
        );

        data.addDataItem(new DiagramDataItem(
                title2,"",
                amount2,
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))
        );

        RoundDiagramView rView = new RoundDiagramView(getContext());
        rView.initialize(data, getDiagramSize());
        // show true starts fadeInAndShow at once; show false leaves the diagram to the scroll
        // listener.
        if (show)
            rView.fadeInAndShow();

        addResultElement(rView, true);
    }

    /**
     * The three-slice variant puts amount1 in maroon, amount2 in gray with dark gray as its second
     * colour, and amount3 in colorPrimary; margin decides whether addResultElement adds 25-pixel
     * margins.
     */
    public void addDiagram(int amount1, int amount2, int amount3, String title1, String title2, String title3, boolean show, boolean margin){
        DiagramData data = new DiagramData();

        data.addDataItem(new DiagramDataItem(
                title1,"",
                amount1,
                getResources().getColor(R.color.maroon), getResources().getColor(R.color.maroon))
        );

        data.addDataItem(new DiagramDataItem(
                title2,"",
                amount2,
                Color.GRAY, Color.DKGRAY)
        );

        data.addDataItem(new DiagramDataItem(
                title3,"",
                amount3,
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))
        );

        RoundDiagramView rView = new RoundDiagramView(getContext());
        rView.initialize(data, getDiagramSize());
        if (show)
            rView.fadeInAndShow();

        addResultElement(rView, margin);
    }

    private boolean isViewVisible(View view){

        Rect scrollBounds = new Rect();
        findViewById(R.id.resultScrollView).getHitRect(scrollBounds);

        // getLocalVisibleRect replaces scrollBounds with the visible part of view in its own
        // coordinates and returns true when any part of it is visible.
        return view.getLocalVisibleRect(scrollBounds);
    }

    public StatLayout addSubLayout(String openString){

        // The nested StatLayout runs its own loadView, so it has its own result_layout and its own
        // scroll listener.
        StatLayout subLayout = new StatLayout(getContext());

        StatSwitchLayout switchLayout = new StatSwitchLayout(getContext());
        switchLayout.changeTitle(openString);
        switchLayout.addSubLayout(subLayout);

        addResultElement(switchLayout, false);

        // The nested layout is returned instead of this one, so callers fill it while this layout
        // holds only the switch.
        return subLayout;
    }

    public void addScoreView(String definition, int amount, ScoreType scoreType){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stat_score, null);
        TextView def = (TextView) view.findViewById(R.id.scoreDef);
        TextView value = (TextView) view.findViewById(R.id.scoreValue);
        def.setText(definition);
        value.setText(String.valueOf(amount));
        // NEUTRAL has no case, so its value keeps the text colour from stat_score.
        switch (scoreType){
            case POSITIVE:
                value.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case NEGATIVE:
                value.setTextColor(getResources().getColor(R.color.maroon));
                break;
        }

        addResultElement(view, false);
    }

    public static enum ScoreType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL

    }

    private int getDiagramSize(){
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // widthPixels is in physical pixels and integer division drops the remainder, so 1080
        // gives 360 and 1081 also gives 360.
        return dm.widthPixels / 3;
    }


    /**
     * This adds straight to result_layout and skips addResultElement, so the line gets no margins
     * and the parent's default layout params.
     */
    public void addLine(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_line, null);
        OutputLayout layout = (OutputLayout) findViewById(R.id.result_layout);
        layout.addView(view);
    }

    /**
     * It takes a StatActivity rather than any Context because the click handler must start an
     * activity and finish this one.
     */
    public void addBackButton(final StatActivity context){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.back_button_tv, null);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts MainActivity and finishes the statistics screen.
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }
        });

        addResultElement(view, false);
    }

    public void addExplainingLine(String text){
        // The explanation text is appended with no margins, like the other plain entries.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.explain_tv, null);
        TextView tv = (TextView) view.findViewById(R.id.explainTv);

        tv.setText(text);
        addResultElement(view, false);
    }
}
