/*
 * Describes one slice of the diagram: a label, a unit, a numeric amount, fill and title colors,
 * and the rounded percent that DiagramData fills in. getTextRepr turns it into one text line whose
 * form depends on the type.
 */
package miridex.calculatortools.Output.Diagram;

import java.util.Locale;

public class DiagramDataItem {

    /**
     * Chooses the format getTextRepr uses: whole number, two decimals, or the identifier alone.
     */
    public enum Type {integer, decimal, justString}

    private String identifier;
    private String unit;
    private double amount;
    private int color;
    private int percent;
    private int titleColor;
    /**
     * Items print as whole numbers unless setType changes this.
     */
    private Type type = Type.integer;

    public DiagramDataItem(String identifier, String unit, double amount, int color, int titleColor) {
        this.identifier = identifier;
        // A null unit becomes empty here so the formatted line ends without the word null.
        this.unit = unit == null ? "" : unit;
        this.amount = amount;
        this.color = color;
        this.titleColor = titleColor;
    }

    /**
     * Identifier and unit are format arguments, so a '%' in either is shown as it is.
     */
    public String getTextRepr() {
        String retStr = "";
        switch (type) {
            case integer:
                // The cast drops the fraction: identifier A, amount 12.9 and unit kg give "A: 12
                // kg".
                retStr = String.format(Locale.getDefault(), "%s: %d %s", identifier, (int) amount, unit); break;
            case decimal:
                // Two decimals in the device locale, so 12.9 prints as "12.90" or, where the comma
                // is the separator, "12,90".
                retStr = String.format(Locale.getDefault(), "%s: %.2f %s", identifier, amount, unit); break;
            case justString:
                // Only the identifier, with no amount or unit.
                retStr = identifier;
        }

        return retStr;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public Type getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getIdentifier() {
        return identifier;
    }
}
