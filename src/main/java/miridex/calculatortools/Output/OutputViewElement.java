package miridex.calculatortools.Output;

/**
 * An element of the result page: show() starts any deferred drawing, and isReady() tells whether
 * it has been started.
 */
public interface OutputViewElement {
    void show();

    boolean isReady();
}
