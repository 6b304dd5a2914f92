/*
 * Shows one player's bet as a 32dp coin on the game's background layout, placed by seat, flipped
 * in and out, and slid off an edge toward a seat. Only the constructor taking a Player21 and
 * CoinManager sets up the player, the managers and the effects. The normal order is
 * placeCoinOnTable, then showCoin, then moveCoin. placeCoinOnTable stores originalPlace, and
 * moveCoin returns the coin there after each slide.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miridex.huszonegy.CoinManager;
import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.tools.Speed;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class Coin extends FrameLayout {
    Player21 player;
    TextView value;
    /**
     * Translation offsets from getCoords, set in placeCoinOnTable; moveCoin resets to this point
     * when its slide ends.
     */
    Point originalPlace;

    CoinManager coinManager;
    GameGraphicsManager graphicsManager;
    GameGraphicsManager.PlayerType playerType;

    /**
     * Built only in loadEffects, so they exist only when the player/CoinManager constructor was
     * used.
     */
    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;

    public Coin(@NonNull Context context) {
        super(context);
        initView();
    }

    public Coin(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Coin(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public Coin(Context c, Player21 player, CoinManager cm) {
        super(c);
        this.player = player;
        this.coinManager = cm;
        // The graphics manager must be resolved before the seat type, because getTypeOfPlayer is
        // called on it.
        this.graphicsManager = cm.getGraphicsManager();
        this.playerType = graphicsManager.getTypeOfPlayer(player);
        initView();
        loadEffects();
    }

    /**
     * Must run before moveCoin, which reads originalPlace when its slide ends.
     */
    public void placeCoinOnTable() {
        originalPlace = getCoords(graphicsManager, playerType);

        // Same 32dp size that getCoords uses for its offsets, so the coin's footprint matches
        // those calculations.
        int size = (int) ConvertHelper.convertDpToPixel(32, getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);

        this.setTranslationX(originalPlace.x);
        this.setTranslationY(originalPlace.y);

        // Stays invisible until showCoin flips it in.
        this.setVisibility(View.INVISIBLE);
        graphicsManager.getBackground().addView(this, lp);
    }

    public void showCoin(WaitingEvent callback) {
        // The text is refreshed before the coin becomes visible, so the flip-in shows the current
        // bet; the callback is handed to the effect.
        loadBet();
        this.setVisibility(View.VISIBLE);
        showEffect.applyToView(this, callback);
    }

    public void hideCoin() {
        // A coin that is not visible is left alone, so hidden coins are not flipped out again.
        if (this.getVisibility() == View.VISIBLE) {
            hideEffect.applyToView(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Invisibility is set only after the flip-out ends, so the animation can be
                    // seen.
                    Coin.this.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public void moveCoin(GameGraphicsManager.PlayerType toWho, final boolean showAfter, final AnimatorListenerAdapter animatorListenerAdapter) {
        // Brings the coin forward so it is drawn over its siblings while it slides.
        this.bringToFront();

        // The target depends on current view sizes, so the coin and the background must already be
        // laid out.
        Point coords = getDealCoords(toWho);

        value.setVisibility(View.INVISIBLE);
        final ViewPropertyAnimator propertyAnimator = this.animate();
        propertyAnimator.translationX(coords.x)
                .translationY(coords.y)
                .setDuration(Speed.coinMoveDuration)
                .setListener(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A ViewPropertyAnimator keeps its listener for later animations on the
                        // same view, so it is cleared here before it can fire again.
                        propertyAnimator.setListener(null);
                        if (getContext() == null) {
                            return;
                        }
                        value.setVisibility(View.VISIBLE);
                        // The coin is hidden and snapped back to its table spot, ready for the
                        // next showCoin.
                        Coin.this.setVisibility(View.INVISIBLE);
                        Coin.this.setTranslationX(originalPlace.x);
                        Coin.this.setTranslationY(originalPlace.y);

                        // With showAfter, the caller's listener runs after the flip-in ends;
                        // otherwise it runs at once. A null listener is allowed in both cases.
                        if (showAfter) {
                            showCoin(new WaitingEvent() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (animatorListenerAdapter != null) {
                                        animatorListenerAdapter.onAnimationEnd(animation);
                                    }
                                }
                            });
                        } else if (animatorListenerAdapter != null) {
                            animatorListenerAdapter.onAnimationEnd(animation);
                        }
                    }
                });
    }

    public void loadBet() {
        // Reads the bet on every call, so the shown value follows the player's current bet.
        value.setText(String.valueOf(player.getBet()));
    }

    private void initView() {
        // Inflated with no parent and then added as this FrameLayout's only child.
        View root = inflate(getContext(), R.layout.coin_layout, null);
        this.addView(root);
        value = (TextView) Coin.this.findViewById(R.id.coinValue);
    }

    private void loadEffects() {
        showEffect = new FromCuteCollectionEffect()
                .setTechnique(Techniques.FlipInX)
                .setDuration(CoinManager.COIN_SHOW_DURATION);

        hideEffect = new FromCuteCollectionEffect()
                .setTechnique(Techniques.FlipOutX)
                .setDuration(CoinManager.COIN_SHOW_DURATION);
    }

    /**
     * Returns a translation that puts the coin just past one edge of the background. Example:
     * background 1000 high and coin 64 high, LEFT gives y = 500 - 32 = 468 and x = -64, so the
     * coin's right edge touches the left border. Any other seat gives (0,0).
     */
    private Point getDealCoords(GameGraphicsManager.PlayerType toWho) {
        Point coords;
        RelativeLayout mainRL = graphicsManager.getBackground();
        switch (toWho) {
            case LEFT:
                coords = new Point(-this.getWidth(), mainRL.getHeight() / 2 - this.getHeight() / 2);
                break;
            case RIGHT:
                coords = new Point(mainRL.getWidth(), mainRL.getHeight() / 2 - this.getHeight() / 2);
                break;
            case TOP:
                coords = new Point(mainRL.getWidth() / 2 - this.getWidth() / 2, -this.getHeight());
                break;
            case BOTTOM:
                coords = new Point(mainRL.getWidth() / 2 - this.getWidth() / 2, mainRL.getHeight());
                break;
            default:
                coords = new Point(0, 0);
                break;
        }
        return coords;
    }

    /**
     * Computes a seat's table position from the player views, all in pixels. Example: size 64px
     * (32dp at density 2) puts the LEFT coin at x = 96 and y = bottom of the left player view
     * minus 160, and the RIGHT coin at x = WIDTH - 160.
     */
    public static Point getCoords(GameGraphicsManager graphicsManager, GameGraphicsManager.PlayerType playerType) {
        int x = 0, y = 0;
        int width = graphicsManager.WIDTH;
        int size = (int) ConvertHelper.convertDpToPixel(32, graphicsManager.getGameManager().getActivity());
        switch (playerType) {
            case LEFT:
                x = (int) (size * 1.5);
                y = graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).getBottom() - (int) (size * 2.5);
                break;
            case RIGHT:
                x = width - (int) (size * 2.5);
                y = graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getBottom() - (int) (size * 2.5);
                break;
            case TOP:
                // In four-player mode the coin sits one coin size right of centre, 10px above the
                // top view's vertical middle. Otherwise it sits one coin size past the points view
                // and a quarter coin below the name's height.
                if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES) {
                    x = width / 2 + size;
                    y = (graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getTop() + graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getBottom()) / 2 - 10;
                } else {
                    View points = graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).findViewById(R.id.playerPoints);
                    x = points.getLeft() + points.getWidth() + size;
                    View name = graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).findViewById(R.id.playerName);
                    y = graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getTop() + name.getHeight() + size / 4;
                }
                break;
            case BOTTOM:
                // In landscape the coin sits 100dp right of the points counter's left edge. In
                // portrait it sits at two thirds of the width, for example 1080 / 3 * 2 = 720.
                if (graphicsManager.LANDSCAPE) {
                    x = graphicsManager.getUserPointsCounter().getLeft() + (int) ConvertHelper.convertDpToPixel(100, graphicsManager.getGameManager().getActivity());
                    Log.d("DEBUG", "x=" + x);
                } else {
                    x = width / 3 * 2;
                }
                // The coin sits one coin size above the bottom toolbar.
                y = graphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop() - size;
                break;
        }
        return new Point(x, y);
    }
}
