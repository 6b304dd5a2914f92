/*
 * Fills the calculator with sample content. onCreate adds sample fields to the default input view
 * and fixed rows to the default output view, then sets the count button's listener. On a click,
 * that listener hides the keyboard and moves to the result page. It then builds five diagram items
 * and rebuilds the result area with the output rows, a title and two round diagrams that share one
 * data set.
 */
package miridex.calculatortools;

import android.app.Service;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import miridex.calculatortools.Input.InputDataView;
import miridex.calculatortools.Output.Diagram.DiagramData;
import miridex.calculatortools.Output.Diagram.DiagramDataItem;
import miridex.calculatortools.Output.Diagram.RoundDiagramView;
import miridex.calculatortools.Output.OutputDataView;
import miridex.calculatortools.Output.OutputTitle;

public class MyCalculatorActivity extends CalculatorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InputDataView inputDataView = getDefaultInputDataView();
        OutputDataView outputDataView = getDefaultOutputDataView();

        // A simple item takes a label, a unit and an icon resource. The choose item takes its
        // options from the test_values array resource.
        inputDataView.addSimpleItem("Nettó havi bér", "Ft", R.drawable.database);
        inputDataView.addSimpleItem("Valami más izé egyéb stb", "db", -1);
        inputDataView.addChooseItem("Válassz egy számot", R.array.test_values, R.drawable.database);

        outputDataView.addTitle("Számítás eredményei");
        // The output rows hold fixed sample texts and are not computed from the inputs.
        outputDataView.addHighlightedItem("Összesen", "293 888 Ft", R.drawable.database, 0xFF9999FF, -1);
        outputDataView.addItem("Eredmény 1", "1332 Ft", R.drawable.happy_icon);
        outputDataView.addItem("Eredmény 2", "1334 4522 Ft", -1);
        outputDataView.addItem("Eredmény 343", "98933 3 Ft", R.drawable.happy_icon);

        //Set an action listener for count button
        setCountButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Service.INPUT_METHOD_SERVICE);
                // The clicked button's window token lets the manager close a soft keyboard that is
                // still open from typing the inputs.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                swipeToResultView();
                // Each item has a label, a unit, a value and two colours. The values 200, 300,
                // 100, 250 and 175 sum to 1025.
                DiagramData diagramData = new DiagramData();
                diagramData.addDataItem(new DiagramDataItem("Első", "Ft", 200,
                        0xFF0000FF, 0xFF0000FF));
                diagramData.addDataItem(new DiagramDataItem("Második", "Ft", 300,
                        0xFFFF0000, 0xFFFF0000));
                diagramData.addDataItem(new DiagramDataItem("Harmadik", "Ft", 100,
                        0xFF00FF00, 0xFF00AA00));
                diagramData.addDataItem(new DiagramDataItem("Negyedik tétel", "Ft", 250,
                        0xFFFF00FF, 0xFFFF00FF));
                diagramData.addDataItem(new DiagramDataItem("Ötödik", "Ft", 175,
                        0xFFCCCCCC, 0xFF444444));
                RoundDiagramView rView = new RoundDiagramView(getBaseContext());
                RoundDiagramView rView2 = new RoundDiagramView(getBaseContext());
                OutputTitle diagramTitle = new OutputTitle(getBaseContext());
                diagramTitle.setDescription("Diagramok");
                // The result area is cleared, then filled in display order: output rows, title,
                // and the two diagrams.
                removeResultElements();
                addResultElement(getDefaultOutputDataView());
                addResultElement(diagramTitle);
                addResultElement(rView);
                addResultElement(rView2);
                // Both diagrams get the same DiagramData instance, and each is initialized only
                // after it has been added to the result area.
                rView.initialize(diagramData, 500);
                rView2.initialize(diagramData, 500);
                // Only rView is faded in here. CalculatorFragment's scroll listener calls show()
                // on diagram views that are not ready once they scroll into sight.
                rView.fadeInAndShow();

            }
        });
    }
}
