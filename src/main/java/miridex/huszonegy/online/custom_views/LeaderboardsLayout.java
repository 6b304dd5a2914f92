/*
 * A modal menu that lists three leaderboards with the player's rank beside each. show attaches a
 * full-screen half-transparent backdrop and the centred menu to a RelativeLayout, and asks
 * UserPointsHandler to fill the three rank TextViews asynchronously. It then wires the buttons:
 * each leaderboard button forwards its LeaderboardType to OnlineButtonScreen, and back hides the
 * menu. hide animates the backdrop and the menu out separately and detaches each when its effect
 * ends, while isVisible reports whether the menu is attached.
 */
package miridex.huszonegy.online.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miridex.huszonegy.R;
import miridex.huszonegy.online.connection.UserPointsHandler;
import miridex.huszonegy.online.helpers.OnlineButtonScreen;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

/**
 * Leaderboard opciók felületének kezelése. Lehetőséget ad a leaderboardok megnyitására.
 */
public class LeaderboardsLayout extends FrameLayout {

    TextView background;

    View backButton;
    View mostPointsButton;
    View mostGamesButton;
    View mostWinsButton;

    TextView mostPointsRank;
    TextView mostGamesRank;
    TextView mostWinsRank;

    FromCuteCollectionEffect showEffect;
    FromCuteCollectionEffect hideEffect;

    public LeaderboardsLayout(@NonNull Context context) {
        super(context);

        init();
    }

    public LeaderboardsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LeaderboardsLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflating with a null root drops the layout_ attributes of the layout file's root; the
     * inflated tree becomes this FrameLayout's child, so findViewById in loadViews searches it.
     */
    private void init() {
        View myView = LayoutInflater.from(getContext()).inflate(R.layout.online_leaderboard_menu, null);
        addView(myView);

        loadViews();

        loadEffects();
    }

    private void loadViews() {
        mostPointsButton = findViewById(R.id.mostCollectedPointsLbButton);
        mostWinsButton = findViewById(R.id.mostWinsLbButton);
        mostGamesButton = findViewById(R.id.mostPlayedGamesLbButton);
        backButton = findViewById(R.id.leaderboardMenuBackButton);
        // The backdrop is a plain TextView made in code, not part of the inflated layout, so
        // addToLayout adds it to the parent separately.
        background = new TextView(getContext());
        background.setBackgroundColor(getResources().getColor(R.color.black_halftransparent));
        mostPointsRank = (TextView) findViewById(R.id.mostPointsRank);
        mostGamesRank = (TextView) findViewById(R.id.mostPlayedGamesRank);
        mostWinsRank = (TextView) findViewById(R.id.mostWinsRank);
    }

    private void loadEffects() {
        showEffect = new FromCuteCollectionEffect().setTechnique(Techniques.ZoomIn).setDuration(500);
        hideEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(500);
    }

    /**
     * Only the attach step is guarded against repeat calls; ranks reload and listeners are
     * reassigned on every call, even while the menu is already visible.
     */
    public void show(RelativeLayout parentLayout, OnlineButtonScreen buttonListener, UserPointsHandler pointsHandler) {
        addToLayout(parentLayout);
        loadRanks(pointsHandler);
        addButtonListeners(buttonListener);
    }

    private void addToLayout(final RelativeLayout parentLayout) {
        if (getParent() == null) {
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            // Added before the menu, so it draws below the menu and covers the rest of the parent.
            parentLayout.addView(background, backgroundParams);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            parentLayout.addView(this, params);

            // The backdrop is brought to full opacity only after the menu has finished zooming in.
            showEffect.applyToView(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    background.animate().alpha(1).setDuration(500);
                }
            });
        }
    }

    /**
     * Each call returns before its rank arrives; a TextView keeps its current text until the
     * matching callback sets it.
     */
    private void loadRanks(UserPointsHandler pointsHandler) {
        pointsHandler.loadRankOfLeaderboardTo(UserPointsHandler.LeaderboardType.MOST_GAMES, mostGamesRank);
        pointsHandler.loadRankOfLeaderboardTo(UserPointsHandler.LeaderboardType.MOST_POINTS, mostPointsRank);
        pointsHandler.loadRankOfLeaderboardTo(UserPointsHandler.LeaderboardType.MOST_WINS, mostWinsRank);
    }

    private void addButtonListeners(final OnlineButtonScreen buttonListener) {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so a second tap during the hide cannot start another hide; the
                // next show sets the listener again.
                backButton.setOnClickListener(null);
                hide(null);
            }
        });

        addButtonListener(buttonListener, UserPointsHandler.LeaderboardType.MOST_POINTS, mostPointsButton);
        addButtonListener(buttonListener, UserPointsHandler.LeaderboardType.MOST_GAMES, mostGamesButton);
        addButtonListener(buttonListener, UserPointsHandler.LeaderboardType.MOST_WINS, mostWinsButton);
    }

    private void addButtonListener(final OnlineButtonScreen buttonListener, final UserPointsHandler.LeaderboardType leaderboardType, View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.onAskedForLeaderboard(leaderboardType);
            }
        });
    }

    /**
     * The backdrop and the menu are removed independently; nextEvent runs only from the menu's end
     * callback, and only if the menu was still attached at that point.
     */
    public void hide(final Animator.AnimatorListener nextEvent) {
        hideEffect.applyToView(background, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getContext() != null && background.getParent() != null) {
                    ((ViewGroup) background.getParent()).removeView(background);
                }
            }
        });

        hideEffect.applyToView(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getContext() != null && getParent() != null) {
                    ((ViewGroup) getParent()).removeView(LeaderboardsLayout.this);
                    if (nextEvent != null) {
                        nextEvent.onAnimationEnd(animation);
                    }
                }
            }
        });
    }

    public boolean isVisible() {
        return getParent() != null;
    }
}
