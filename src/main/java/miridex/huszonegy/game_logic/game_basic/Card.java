/*
 * A playing-card view with a front and a back image. It tracks which side is showing and swaps the
 * displayed image on flip. A new card starts on the front side, and each drawable setter updates
 * the image only when its side is the one shown.
 */
package miridex.huszonegy.game_logic.game_basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import miridex.tools.piece.Piece;

public class Card extends Piece {

    protected Drawable backDrawable;
    protected int value;

    protected SIDE side = SIDE.front;

    public Card(Context context) {
        super(context);

        setAdjustViewBounds(true);
        setMaxHeight(context);
    }

    private void setMaxHeight(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cap is a third of the display's shorter side divided further, as min/3.6. A
        // 1080×1920 display gives 1080 / 3.6 = 300 px. The context must be an AppCompatActivity
        // because of the cast above.
        setMaxHeight( (int) ((Math.min(dm.heightPixels, dm.widthPixels)) / 3.6));
    }

    public void flip(){
        setImageDrawable(getOtherSideDrawable());
        // The image changes before the side flag toggles, because getOtherSideDrawable reads the
        // current side to choose the new image.
        side = side == SIDE.front ? SIDE.back : SIDE.front;
    }

    public Drawable getOtherSideDrawable(){
        Drawable retDrawable = null;
        switch(side){
            case front: retDrawable = backDrawable; break;
            case back: retDrawable = frontDrawable; break;
        }
        return retDrawable;
    }

    public void setBackDrawable(Drawable drawable){
        this.backDrawable = drawable;
        if(side==SIDE.back) {
            setImageDrawable(drawable);
        }
    }

    @Override
    public void setFrontDrawable(Drawable drawable){
        this.frontDrawable = drawable;
        if(side==SIDE.front){
            setImageDrawable(this.frontDrawable);
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public SIDE getSide() {
        return side;
    }

    public enum SIDE{
        front, back
    }

}
