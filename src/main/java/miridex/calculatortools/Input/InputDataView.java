/*
 * Builds an input card: a CardView holding one vertical LinearLayout that stacks its rows in the
 * order they are added. The add methods build a simple, choose, checkbox, title or change row,
 * configure it and append it. Most of them return the new row so the caller can keep it and later
 * read its EditText or Spinner.
 */
package miridex.calculatortools.Input;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.LinearLayout;

public class InputDataView extends CardView {

    /**
     * The field initializer runs after super(context) returns, so getContext() is already valid
     * here.
     */
    LinearLayout layout = new LinearLayout(getContext());

    public InputDataView(Context context) {
        super(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setCardElevation and setPadding take raw pixels, so these sizes do not scale with screen
        // density.
        setCardElevation(4);
        setPadding(5, 5, 5, 5);
        addView(layout);
    }

    public void addSimpleItem(SimpleInputDataItem item) {
        layout.addView(item);
    }

    public void addChooseItem(ChooseInputDataItem item) {
        layout.addView(item);
    }

    /**
     * Passing -1 as icon leaves the layout's default icon, because SimpleInputDataItem.setIcon
     * ignores it.
     */
    public SimpleInputDataItem addSimpleItem(String description, String unit, int icon) {
        SimpleInputDataItem newItem = new SimpleInputDataItem(getContext());
        newItem.setDescription(description);
        newItem.setUnit(unit);
        newItem.setIcon(icon);
        layout.addView(newItem);
        return newItem;
    }

    /**
     * items is the id of a string-array resource that fills the row's spinner.
     */
    public ChooseInputDataItem addChooseItem(String description, int items, int icon) {
        ChooseInputDataItem newItem = new ChooseInputDataItem(getContext());
        newItem.setDescription(description);
        newItem.setIcon(icon);
        newItem.setItems(items);
        layout.addView(newItem);
        return newItem;
    }

    public CheckboxInputDataItem addCheckboxItem(String description, int icon) {
        CheckboxInputDataItem item = new CheckboxInputDataItem(getContext());
        item.setDescription(description);
        item.setIcon(icon);
        layout.addView(item);
        return item;
    }

    public InputTitle addTitle(String description) {
        InputTitle title = new InputTitle(getContext());
        title.setDescription(description);
        layout.addView(title);
        return title;
    }

    /**
     * Returns nothing, so the caller keeps no reference to the added ChangeItem.
     */
    public void addChangeItem(float changeNum) {
        ChangeItem item = new ChangeItem(getContext());
        item.setChangeNum(changeNum);
        layout.addView(item);
    }


}
