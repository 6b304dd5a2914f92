/*
 * Card that shows a DiagramData as an animated pie with percent labels and a legend. initialize
 * must be called first: it builds the pie on the left and an empty vertical legend column on the
 * right. show or fadeInAndShow then start a chain in which animateNext sweeps one segment, drops
 * its percent label in, and 100 ms after that label's effect starts calls itself for the next
 * segment. After the last segment it fills the legend, and animateNextTextLine slides the lines in
 * one after another. isReady reports whether showing has begun.
 */
package miridex.calculatortools.Output.Diagram;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.calculatortools.Output.OutputViewElement;
import miridex.calculatortools.R;
import miridex.calculatortools.Text.ExplainTextView;
import miridex.calculatortools.Text.XtrTextView;

public class RoundDiagramView extends CardView implements OutputViewElement  {

    private RelativeLayout layout;
    private LinearLayout textViewLayout;
    private DiagramData data;
    private RoundDiagramImg diagram;
    private int diagramSize;
    /**
     * Pixels added above both the pie and its labels, so the labels line up with the pie.
     */
    private static final int TOP_MARGIN = 20;
    /**
     * Set when showing starts, not when the animations finish.
     */
    private boolean shown = false;
    /**
     * Legend lines in display order, which is the reverse of the data order; index matches
     * animateNextTextLine's lineNum.
     */
    private ArrayList<ExplainTextView> textViews = new ArrayList<>();

    public RoundDiagramView(Context context) {
        super(context);
        setBackgroundColor(0x66FFFFFF);
    }

    /**
     * Must run before show, fadeInAndShow or animateNext, which all use data, diagram and layout.
     */
    public void initialize(DiagramData data, int diagramSize) {

        this.data = data;
        this.diagramSize = diagramSize;

        layout = new RelativeLayout(getContext());
        addView(layout);

        diagram = new RoundDiagramImg(getContext(), diagramSize);
        // Adds one segment per item and stores each item's rounded percent, both needed before any
        // animation starts.
        data.configureRoundDiagram(diagram);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(diagramSize, diagramSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The left margin diagramSize / 5 is used again when placing labels in animateNext, so
        // both must change together.
        params.setMargins(diagramSize / 5, TOP_MARGIN, 0, 0);
        layout.addView(diagram, params);
        diagram.setId(R.id.diagram_view);

        textViewLayout = new LinearLayout(getContext());
        textViewLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, diagramSize);
        // Keeps the legend a third of the pie size away from the card's right edge.
        textViewLayoutParams.rightMargin = diagramSize / 3;
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textViewLayout.setGravity(Gravity.CENTER_VERTICAL);
        textViewLayout.setLayoutParams(textViewLayoutParams);
        layout.addView(textViewLayout);
    }

    public void fadeInAndShow() {
        // Counts as shown from the start of the fade, before any segment animates.
        shown = true;
        FromCuteCollectionEffect viewInEffect = new FromCuteCollectionEffect();
        viewInEffect.setTechnique(Techniques.FadeIn)
                .setDuration(500)
                .applyToView(this, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The segment chain starts only once the card has faded in.
                animateNext(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void show() {
        // Starts the segment chain at once, with no fade.
        animateNext(0);
        shown = true;
    }

    @Override
    public boolean isReady() {
        return shown;
    }

    public void animateNext(final int segmentNum) {
        // The chain ends when segmentNum reaches the item count; that branch builds the legend
        // instead.
        if (segmentNum < data.getDataItems().size()) {
            final DiagramDataItem actualItem = data.getDataItems().get(segmentNum);
            // A point in the pie's own coordinates; after initialize there is one segment per
            // item, so this index has one.
            Point tvPoint = diagram.getTitlePoint(segmentNum);

            final XtrTextView view = new XtrTextView(getContext());
            // Shows the rounded percent stored by configureRoundDiagram.
            view.setText(actualItem.getPercent() + "%");
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

            view.setTextColor(actualItem.getTitleColor());
            // Measured up front so its size is known for centering before it is laid out.
            view.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(getContext()), View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centers the label on tvPoint plus the pie's margins: point (100, 60) with a 40x20
            // label and a 300-pixel diagram gives margins 60 + 100 - 20 = 140 and 60 - 10 + 20 =
            // 70.
            tvParams.setMargins(diagramSize/5 + tvPoint.x - view.getMeasuredWidth() / 2,tvPoint.y - view.getMeasuredHeight() / 2 + TOP_MARGIN,0,0);
            view.setLayoutParams(tvParams);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.percent_rect));

            // Stays hidden until its segment has finished sweeping.
            view.setVisibility(INVISIBLE);
            layout.addView(view);

            final FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
            effect.setTechnique(Techniques.Landing)
                    .setDuration(750);

            // The animation reads the pie's current angle when built, so each segment continues
            // where the previous one stopped.
            CircleSegmentAnimation animation = data.getAnimation(diagram, segmentNum);
            // 25 ms per percent with a 500 ms floor: 10 percent takes 500 ms, 40 percent takes
            // 1000 ms.
            animation.setDuration(Math.max(500, actualItem.getPercent() * 25));
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(VISIBLE);
                    effect.applyToView(view, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The next segment starts 100 ms after the label begins landing, so
                            // the next sweep overlaps the landing effect.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animateNext(segmentNum + 1);
                                }
                            }, 100);

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The sweep runs on the pie view, which redraws as its actualAngle changes.
            diagram.startAnimation(animation);
        } else {
            // The legend lists items last to first, from a copy, so the shared data keeps its order.
            ArrayList<DiagramDataItem> items = new ArrayList<>(data.getDataItems());
            Collections.reverse(items);
            for (DiagramDataItem item : items) {
                ExplainTextView textView = new ExplainTextView(getContext());
                textView.setText(item.getTextRepr());
                textView.setTextColor(item.getTitleColor());
                textView.setVisibility(INVISIBLE);
                textViews.add(textView);
                textViewLayout.addView(textView);
            }
            // Legend lines appear one at a time, starting from the top.
            animateNextTextLine(0);
        }
    }

    public void animateNextTextLine(final int lineNum) {
        // Bounded by the item count, which equals the number of legend lines built above.
        if (lineNum < data.getDataItems().size()) {
            final ExplainTextView textView = textViews.get(lineNum);
            // Made visible just before its slide-in starts.
            textView.setVisibility(VISIBLE);

            FromCuteCollectionEffect effect = new FromCuteCollectionEffect();
            effect.setTechnique(Techniques.SlideInUp)
                    .setDuration(250)
                    .setInterpolator(new AccelerateInterpolator())
                    .applyToView(textView, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each line starts only when the previous one has finished sliding in.
                    animateNextTextLine(lineNum + 1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Width of the default display in pixels, used as the upper bound when measuring labels.
     */
    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }
}
