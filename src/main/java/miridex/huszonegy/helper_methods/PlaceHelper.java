/*
 * Declares an empty helper class with no fields or methods.
 */
package miridex.huszonegy.helper_methods;

public class PlaceHelper {
}
