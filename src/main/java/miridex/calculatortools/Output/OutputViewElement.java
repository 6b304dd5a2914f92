package miridex.calculatortools.Output;

/**
 * Every implementation shown has an empty show() and always reports ready.
 */
public interface OutputViewElement {
    void show();

    boolean isReady();
}
