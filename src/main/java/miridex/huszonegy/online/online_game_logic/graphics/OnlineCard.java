/*
 * Adds on-table animations for the online game to the Hungarian card. showOnTable places the card
 * at absolute offsets on a constraint layout, and moveWithPack slides it along with the pack. The
 * deal methods fan it out at a player's dealt-card spot. show flips it, then enlarges it into the
 * shown-card row, and remove flips it out and detaches it. The context must be an
 * OnlineGameActivity, whose game manager supplies the card height and coordinates. Deal and show
 * finish by calling the caller's listener, so moves can be chained.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.online_game_logic.OnlineGameManager;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineCard extends HungarianCard {
    private static final int DEAL_DURATION = 200;
    private static final int FLIP_DURATION = 200;
    private static final int MOVE_DURATION = 500;
    private static final int SHOW_DURATION = 500;
    /**
     * Five dp converted to pixels. It serves as the fan spacing unit and, taken as a number, as
     * the rotation in degrees.
     */
    private int step;
    OnlineGameActivity gameActivity;
    OnlineGameManager manager;
    FromCuteCollectionEffect removeEffect;

    public OnlineCard(Context context, SZIN szin, SZAM szam) {
        super(context, szin, szam);
        // Any other context type fails here with a ClassCastException.
        this.gameActivity = (OnlineGameActivity) context;
        this.manager = gameActivity.getGameManager();
        this.step = (int) ConvertHelper.convertDpToPixel(5, context);
        this.removeEffect = new FromCuteCollectionEffect().setTechnique(Techniques.FlipOutY).setDuration(FLIP_DURATION);
    }

    public void showOnTable(Point point, ConstraintLayout table) {
        // The width wraps its content, but the height is fixed to the manager's card height.
        // Pinning left and top to the parent (id 0) turns the translations into offsets from the
        // top-left corner.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, gameActivity.getGameManager().CARD_HEIGHT);
        params.leftToLeft = 0;
        params.topToTop = 0;
        setTranslationX(point.x);
        setTranslationY(point.y);
        table.addView(this, params);
    }

    public void moveWithPack(Point newPos) {
        // Only the translation is animated over 500 ms; rotation and scale are left as they are.
        animate().translationX(newPos.x).translationY(newPos.y).setDuration(MOVE_DURATION);
    }

    public void show(int orderInPack, AnimatorListenerAdapter next) {
        Point cardPosition = manager.getCardCoords().getShownCardPosition();
        // Each later card in the row shifts right by 4/9 of the card height. With a height of 90
        // px, the card at order 2 sits 2*90*4/9 = 80 px right of the first.
        int x = cardPosition.x + orderInPack * this.manager.CARD_HEIGHT * 4 / 9;
        moveOnTable(new Point(x, cardPosition.y), MoveType.SHOW, next, 0);
    }

    public void dealToUser(int orderInDeal, AnimatorListenerAdapter event) {
        dealCard(orderInDeal, event, manager.getCardCoords().getDealtCardPlaceUser());
    }

    public void dealToOpponent(int orderInDeal, AnimatorListenerAdapter event) {
        dealCard(orderInDeal, event, manager.getCardCoords().getDealtCardPlaceOpponent());
    }

    private void dealCard(int orderInDeal, AnimatorListenerAdapter next, Point cardPosition) {
        // Rotation and x offset both grow with the deal order. With a step of 10 px, the card at
        // order 2 turns 20 degrees and shifts 40 px right, while the first card is neither turned
        // nor shifted.
        int rotationDegree = step * orderInDeal;
        int diffX = step * 2 * orderInDeal;
        moveOnTable(new Point(cardPosition.x + diffX, cardPosition.y), MoveType.DEAL, next, rotationDegree);
    }

    public void remove() {
        // Cards that are not on a layout are skipped. The parent is checked again after the flip,
        // since it may have been detached in the meantime.
        if (getParent() != null) {
            removeEffect.applyToView(this, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getParent() != null) ((ViewGroup) getParent()).removeView(OnlineCard.this);
                }
            });
        }
    }


    private void moveOnTable(final Point point, MoveType moveType, final AnimatorListenerAdapter listenerAdapter, int rotate) {
        // MOVE does nothing and never calls the listener.
        switch (moveType) {
            case MOVE:
                break;
            case DEAL:
                final ViewPropertyAnimator propertyAnimator = animate();
                // A rotation of zero is not animated, so the first dealt card keeps its current
                // angle.
                if (rotate != 0) {
                    propertyAnimator.rotation(rotate);
                }
                propertyAnimator.translationX(point.x).translationY(point.y).setDuration(DEAL_DURATION).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // only the deal animation itself may pass the event on
                                if (animation.getDuration() == DEAL_DURATION) {
                                    // The view's animator is shared, so clearing the listener
                                    // stops later animate() calls, such as moveWithPack, from
                                    // re-entering this callback.
                                    propertyAnimator.setListener(null);
                                    // The caller's listener runs only while a context exists; a
                                    // null listener is allowed.
                                    if (getContext() != null && listenerAdapter != null)
                                        listenerAdapter.onAnimationEnd(animation);
                                }
                            }
                        });
                break;
            case SHOW:
                showFlip(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // react only to the end of the grow half of the flip
                                if (animation.getDuration() == (long) FLIP_DURATION / 2) {
                                    // The move starts once the flip has finished. The card then
                                    // slides, grows to 1.25x and straightens within 500 ms.
                                    final ViewPropertyAnimator propertyAnimator = animate();
                                    propertyAnimator
                                            .translationX(point.x)
                                            .translationY(point.y)
                                            .setDuration(SHOW_DURATION)
                                            .scaleX(1.25f)
                                            .scaleY(1.25f)
                                            .rotation(0)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    // The duration check ignores the end of any other
                                                    // animation that reaches this shared animator's
                                                    // listener.
                                                    if (animation.getDuration() == SHOW_DURATION) {
                                                        propertyAnimator.setListener(null);
                                                        if(getContext() != null)
                                                            if(listenerAdapter != null)
                                                                listenerAdapter.onAnimationEnd(animation);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    /**
     * Both halves start immediately, but the grow half waits out the 100 ms shrink. flip()
     * therefore swaps the face at the narrowest point. The caller's listener is attached only to
     * the grow half.
     */
    private void showFlip(AnimatorListenerAdapter listenerAdapter) {
        AnimatorSet animatorSet;
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.shrink_to_middle);
        animatorSet.setDuration(FLIP_DURATION / 2);
        animatorSet.setTarget(this);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                flip();
            }
        });
        animatorSet.start();
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.grow_from_middle);
        animatorSet.setDuration(FLIP_DURATION / 2);
        animatorSet.setStartDelay(FLIP_DURATION / 2);
        animatorSet.setTarget(this);
        animatorSet.addListener(listenerAdapter);
        animatorSet.start();
    }

    private enum MoveType {
        MOVE,
        DEAL,
        SHOW,
    }
}
