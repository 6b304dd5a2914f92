/*
 * An image view that shows a front drawable on a transparent background and carries a name;
 * adjusting view bounds lets it keep the drawable's aspect ratio.
 */
package miridex.tools.piece;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Piece extends ImageView{

    protected Drawable frontDrawable;
    protected String name;

    public Piece(Context context) {
        super(context);
        setAdjustViewBounds(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void drag() {

    }

    public Drawable getFrontDrawable() {
        return frontDrawable;
    }

    public void setFrontDrawable(Drawable frontDrawable) {
        // The drawable is stored and also displayed, so the getter returns what is shown unless
        // setImageDrawable is called directly.
        this.frontDrawable = frontDrawable;
        setImageDrawable(frontDrawable);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
