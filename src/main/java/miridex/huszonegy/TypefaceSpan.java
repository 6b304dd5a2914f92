package miridex.huszonegy;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Draws the spanned text in a font loaded from the app's assets, e.g. the toolbar titles.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Each font file is loaded once.
     */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<>(8);

    private final Typeface typeface;

    public TypefaceSpan(Context context, String fontFile) {
        Typeface cached = typefaceCache.get(fontFile);
        if (cached == null) {
            cached = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontFile);
            typefaceCache.put(fontFile, cached);
        }
        typeface = cached;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
