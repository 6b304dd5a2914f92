/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package miridex.huszonegy;

public final class Manifest {

    public static final class permission
    {
        public static final String C2D_MESSAGE = "miridex.huszonegy.permission.C2D_MESSAGE";
    }

}
