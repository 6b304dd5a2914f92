/*
 * Coin-shaped text view that shows a bet amount and slides off screen toward the user's side or
 * the opponent's side. setType must be called before moveToOpponent or moveBack, because both
 * switch on the stored type to pick a target. Both moves share one private animation helper and
 * blank the bet text first. hide resets alpha and translation so the coin is back at its layout
 * position for the next show.
 */
package miridex.huszonegy.online.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import miridex.huszonegy.R;
import miridex.tools.SimpleTextView;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineCoinView extends SimpleTextView{
    /**
     * Set through setType; OPPONENT and any value other than USER take the default branches below.
     */
    private CoinType myType;
    private static final int EFFECT_LENGTH = 500;
    public enum CoinType{
        USER, OPPONENT
    }
    public OnlineCoinView(Context context) {
        super(context);
        init();
    }

    public OnlineCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlineCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setType(CoinType type){
        myType = type;
    }
    public void hide(){
        setAlpha(0f);
        setTranslationX(0f);
        setTranslationY(0f);
    }
    /**
     * A USER coin goes to the opponent's edge and any other coin goes to the user's edge, so the
     * coin always travels away from whoever owns it.
     */
    public void moveToOpponent(){
        Point coords;
        switch(myType){
            case USER:
                coords = getEndCoordsOpponent();
                break;
            default:
                coords = getEndCoordsUser();
        }
        move(coords);
    }
    public void moveBack(){
        Point coords;
        switch (myType){
            case USER:
                coords = getEndCoordsUser();
                break;
            default:
                coords = getEndCoordsOpponent();
        }
        move(coords);
    }
    private void move(Point point){
        removeBetText();
        // Translations are offsets from the laid-out position, so the targets below are computed
        // relative to getTop rather than as absolute coordinates.
        animate().translationX(point.x).translationY(point.y).setDuration(1000);
    }
    private Point getEndCoordsUser(){
        ViewGroup parent = ((ViewGroup)getParent());
        // Moves the coin's top edge to the parent's bottom edge: with top 300 and parent height
        // 800, dy is 500. With width 40, dx is -80, two widths to the left.
        return new Point(-getWidth()*2, parent.getHeight()-getTop());
    }
    private Point getEndCoordsOpponent(){
        // Moves the coin's bottom edge to the parent's top: with top 300 and height 60, dy is
        // -360, so the bottom lands at 0.
        return new Point(-getWidth()*2, -getTop()-getHeight());
    }
    FromCuteCollectionEffect showEffect;
    public void show(){
        showEffect.applyToView(this, null);
    }
    public void setBet(int bet){
        setText(String.valueOf(bet));
    }
    public void removeBetText(){
        setText(" ");
    }
    private void init(){
        setBackgroundDrawable(getResources().getDrawable(R.drawable.coin));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        loadEffects();
    }
    private void loadEffects(){
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.FlipInX).setDuration(EFFECT_LENGTH);
    }
}
