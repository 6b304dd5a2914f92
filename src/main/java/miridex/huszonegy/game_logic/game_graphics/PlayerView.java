/*
 * A custom frame that shows one player's avatar, name, name border, score counter and a
 * turn-marker circle, all inflated from a single layout in the constructors. setPlayer stores a
 * Player21 and copies its avatar, name and points into those child views, and reloadPoints later
 * refreshes only the score from the same stored player. turnOnComputerMode rearranges the view in
 * its parent and hides the avatar. Because of that, calling it before setPlayer means no avatar is
 * ever loaded. The marker circle is toggled from outside as turns change.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.counter.Counter;

public class PlayerView extends FrameLayout {
    ImageView playerImage;
    TextView playerName;
    ImageView markerCircle;
    ImageView border;
    Counter points;
    Player21 player;

    public PlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with a null root and then calling addView makes the layout this frame's only
        // child; the findViewById calls below search this frame's descendants, so they only find
        // anything after addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player, null);
        addView(view);
        playerImage = (ImageView) findViewById(R.id.playerAvatar);
        playerName = (TextView) findViewById(R.id.playerName);
        markerCircle = (ImageView) findViewById(R.id.chosenCircle);
        border = (ImageView) findViewById(R.id.playerNameBorder);
        points = (Counter) findViewById(R.id.playerPoints);
        // The counter is set up here before any player exists; turnOnComputerMode initializes it
        // again with different arguments.
        points.initialize(3,30);
    }


    /**
     * sets the player for the current player view, and additionally loads data such as name, etc.
     */
    public void setPlayer(Player21 player) {
        this.player = player;
        loadPlayersData();
    }

    /**
     * Does nothing until setPlayer has been called; unlike setPlayer it re-reads only the score,
     * leaving name and avatar untouched.
     */
    public void reloadPoints(){
        if(player != null){
            points.setPoints(player.getPoints());
        }
    }

    public void turnOnComputerMode(){
        // The cast requires this view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout parent = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvParams.addRule(RelativeLayout.BELOW, R.id.stateView);
        this.setPadding(10, 10,0,0);
        // Removing and re-adding the view applies the new params, which place it against the
        // parent's left edge below the view with id stateView.
        parent.removeView(this);
        parent.addView(this, tvParams);
        // GONE frees the avatar's space, and loadPlayersData only sets the avatar while it is
        // VISIBLE, so a later setPlayer leaves it empty.
        playerImage.setVisibility(GONE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0,0,0,0);
        RelativeLayout.LayoutParams borderParams = (RelativeLayout.LayoutParams) border.getLayoutParams();
        borderParams.setMargins(0,0,0,0);
        // Example: on a screen with density 2, 18dp is 36 px, so the name gets 36 px at the sides,
        // 18 px on top and 12 px below.
        int pad = (int) ConvertHelper.convertDpToPixel(18, getContext());
        playerName.setLayoutParams(p);
        playerName.setBackgroundColor(0);
        playerName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        playerName.setPadding(pad, pad/2, pad,pad/3);
        points.initialize(3, 44);
        // The score counter goes below the name, against the left edge, 12 px down; the name's own
        // params p carry no rules at all.
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.addRule(RelativeLayout.BELOW, R.id.playerName);
        pp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        pp.setMargins(0,12,0,0);
        points.setLayoutParams(pp);
    }

    public void showMarkerCircle(){
        markerCircle.setVisibility(VISIBLE);
    }

    public void hideMarkerCircle() {
        // INVISIBLE keeps the circle's space in the layout, so hiding the marker does not move the
        // other child views.
        markerCircle.setVisibility(INVISIBLE);
    }

    /**
     * Needs a non-null player: a null passed to setPlayer fails here with a NullPointerException.
     */
    private void loadPlayersData() {
        if(playerImage.getVisibility() == VISIBLE){
            playerImage.setImageDrawable(player.getAvatar());
        }
        playerName.setText(player.getName());
        playerName.setVisibility(VISIBLE);
        border.setVisibility(VISIBLE);
        points.setPoints(player.getPoints());
    }
}
