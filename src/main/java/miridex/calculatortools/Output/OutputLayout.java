/*
 * A LinearLayout that keeps a list of every RoundDiagramView child added through the two addView
 * overloads overridden here. The list is updated after each call to super, and removeView drops
 * the child from it. Callers use getDiagramViews to reach the diagrams on the results page without
 * walking the view tree.
 */
package miridex.calculatortools.Output;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import miridex.calculatortools.Output.Diagram.RoundDiagramView;

public class OutputLayout extends LinearLayout {
    /**
     * Holds only children that passed the instanceof check, in the order they were added.
     */
    ArrayList<RoundDiagramView>diagramViews = new ArrayList<>();
    public OutputLayout(Context context) {
        super(context);
    }

    public OutputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // super.addView runs first, so if it throws (for example when the child already has a
        // parent) the list is left unchanged.
        super.addView(child);
        if(child instanceof RoundDiagramView){
            diagramViews.add((RoundDiagramView) child);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        if(child instanceof RoundDiagramView){
            diagramViews.add((RoundDiagramView) child);
        }
    }
    /**
     * Only this removal method is overridden. Children removed by removeViewAt or removeAllViews
     * stay in diagramViews.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        if(view instanceof RoundDiagramView){
            diagramViews.remove(view);
        }
    }

    /**
     * Returns the live list and not a copy, so any change a caller makes to it changes what this
     * layout tracks.
     */
    public ArrayList<RoundDiagramView>getDiagramViews(){
        return diagramViews;
    }
}
