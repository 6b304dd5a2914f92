package miridex.huszonegy.game_logic.game_helpers;

import android.content.Context;
import android.util.TypedValue;

/**
 * aims to provide functions to convert terms like dp, px, etc
 */

public class ConvertHelper {
    /**
     * method for converting DP to pixel
     */
    public static float convertDpToPixel(float dp, Context context){
        // Scales by screen density, so 18dp at density 2.0 gives 36.0px. Callers cast to int,
        // dropping the fraction.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
