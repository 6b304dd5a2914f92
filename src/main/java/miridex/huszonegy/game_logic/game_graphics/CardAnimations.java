/*
 * Moves card views on the GameGraphicsManager background: off screen towards a seat, face-down
 * into a seat's fan, or face-up into the row shown on the table, where whole hands can also be
 * presented. Each method reports completion through a WaitingEvent. Several of them chain further
 * graphics steps before doing so: showPointsOfPlayer, movePointsToPlace and
 * removeCardsFromForeground. End listeners compare the animation's duration with the expected one
 * and then clear the listener, so only the intended animation's end continues the chain. Most
 * methods do nothing once the activity is closed.
 */
package miridex.huszonegy.game_logic.game_graphics;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.CardOperationEffects;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_basic.Card;
import miridex.huszonegy.game_logic.game_basic.FlipEffect;
import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_basic.Player21;
import miridex.tools.Speed;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class CardAnimations {
    GameGraphicsManager graphicsManager;
    Context context;
    CardOperationEffects myEffects;

    public CardAnimations(GameGraphicsManager graphicsManager) {
        this.graphicsManager = graphicsManager;
        this.context = graphicsManager.getBackground().getContext();
        myEffects = new CardOperationEffects();
    }


    /**
     * Slides the card past the screen edge on the given seat's side, removes the view, then calls
     * event if one was given.
     */
    public void dealCard(GameGraphicsManager.PlayerType playerType, final HungarianCard card, int delay, int duration, final WaitingEvent event) {
        if (graphicsManager.isActivityClosed()) return;
        card.bringToFront();
        final int duration_fin = duration;
        int height = graphicsManager.CARD_HEIGHT;
        // Card width is two thirds of the height in integer arithmetic: a height of 150 gives 100.
        int width = graphicsManager.CARD_HEIGHT / 3 * 2;
        int HEIGHT = graphicsManager.HEIGHT;
        int WIDTH = graphicsManager.WIDTH;

        Point targetPoint = new Point(0, 0);

        switch (playerType) {
            case LEFT:
                // Left and right targets sit just outside the screen and are centred vertically;
                // top and bottom targets are centred horizontally.
                targetPoint.set(-width, HEIGHT / 2 - height / 2);
                break;
            case RIGHT:
                targetPoint.set(WIDTH, HEIGHT / 2 - height / 2);
                break;
            case TOP:
                targetPoint.set(WIDTH / 2 - width / 2, -height);
                break;
            case BOTTOM:
                targetPoint.set(WIDTH / 2 - width / 2, HEIGHT);
                break;
        }
        final ViewPropertyAnimator propertyAnimator;

        card.bringToFront();
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.DEAL_CARD);
        propertyAnimator = card.animate();
        propertyAnimator
                .translationX(targetPoint.x)
                .translationY(targetPoint.y)
                .setDuration(duration)
                .rotation(0)
                .setStartDelay(delay)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator keeps its listener after finishing. Checking the
                        // duration and then clearing the listener stops later animations of this
                        // card from removing it or firing event again.
                        if (animation.getDuration() == duration_fin) {
                            propertyAnimator.setListener(null);
                            graphicsManager.getBackground().removeView(card);
                            if (event != null)
                                event.onAnimationEnd(animation);
                        }
                    }
                });
    }

    /**
     * i is the card's index in the seat's fan: each card turns 10 degrees and shifts 20 px
     * further. For example, i = 2 gives 20 degrees and 40 px, negated for TOP. On the side seats
     * the turn becomes 110 degrees for LEFT and -110 for RIGHT.
     */
    public void dealCardDown(GameGraphicsManager.PlayerType playerType, final HungarianCard card, int i, WaitingEvent event) {

        if (graphicsManager.isActivityClosed()) return;

        final int duration;
        // EGYSZEMELYES mode uses its own deal time; all other modes use Speed.cardDealDuration.
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.EGYSZEMELYES)
            duration = Speed.cardDealTimeEgyszemelyes;
        else
            duration = Speed.cardDealDuration;

        int rotation = i * 10;
        int shift = i * 20;


        if (playerType == GameGraphicsManager.PlayerType.TOP) {
            shift = -shift;
            rotation = -rotation;
        }

        if (shallRotateCard(playerType)) {
            if (playerType == GameGraphicsManager.PlayerType.RIGHT)
                rotation = -rotation - 90;
            else
                rotation = rotation + 90;
        }
        // The seat's base point comes from the coordinates helper, and the fan offset is added on
        // top.
        Point coords = graphicsManager.getCoords().getCardCoords(playerType);
        // Side seats spread the hand along Y, the others along X.
        int targetX = coords.x + ((shallRotateCard(playerType)) ? 0 : shift);
        int targetY = coords.y + ((shallRotateCard(playerType)) ? shift : 0);

        //Sound play
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.DEAL_CARD);
        // A card already in the layout is animated from where it stands. A card without a parent
        // is placed at the target at once and zoomed in instead.
        if (card.getParent() != null) {
            card.bringToFront();
            graphicsManager.bringImportantElementsToFront();
            final ViewPropertyAnimator propertyAnimator = card.animate();

            propertyAnimator
                    .setDuration(duration)
                    .setListener(new WaitingEvent() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Also skips the callback if the activity closed while the card was
                            // moving.
                            if (animation.getDuration() == duration && graphicsManager.isActivityClosed() == false) {
                                propertyAnimator.setListener(null);
                                if (event != null)
                                    event.onAnimationEnd(animation);
                            }
                        }
                    })
                    .translationX(targetX).translationY(targetY).rotation(rotation);

        } else {

            RelativeLayout.LayoutParams layoutParams
                    = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            card.setTranslationX(targetX);
            card.setTranslationY(targetY);
            card.setRotation(rotation);
            graphicsManager.getBackground().addView(card, layoutParams);

            // The zoom-in effect carries event straight through, so its completion is reported by
            // the effect.
            myEffects.getNewZoomInEffect().setDuration(duration).applyToView(card, event);
        }

    }

    /**
     * Places a card face up at slot cardNum of the shown-card row and plays the show effect. Once
     * the effect ends, another player's card with cardNum above 0 hands event to
     * showPointsOfPlayer; the first card and the user's own cards fire event directly.
     */
    public void showCardOnTable(HungarianCard card, final int cardNum, WaitingEvent event, RelativeLayout wrapper, final Player21 player) {
        if (graphicsManager.isActivityClosed())
            return;
        if (card.getSide() == Card.SIDE.back)
            card.flip();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Point coords = graphicsManager.getCoords().getShownCardCoords(cardNum);
        graphicsManager.getForegroundCardViews().add(card);

        card.setTranslationX(coords.x);
        card.setTranslationY(coords.y);
        card.setRotation(0);
        card.setAlpha(1f);
        // The card is added to wrapper only if it has no parent, because a view can belong to only
        // one parent.
        if (card.getParent() == null)
            wrapper.addView(card, layoutParams);
        card.bringToFront();
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.SHOW_CARD);
        myEffects.getNewShowCardOnTableEffect().applyToView(card, new WaitingEvent() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of an animation lasting Speed.cardPresentTime moves the chain on.
                if (animation.getDuration() == Speed.cardPresentTime) {
                    if (player != graphicsManager.game.getUserPlayer() && cardNum > 0)
                        graphicsManager.showPointsOfPlayer(player, event);
                    else {
                        if (event != null)
                            event.onAnimationEnd(animation);
                    }

                }
            }
        });
    }

    /**
     * First flips the card, then moves it to slot cardNum and scales it to 0.9 × 1.4 = 1.26. The
     * same points-or-event rule as in showCardOnTable follows.
     */
    public void dealCardOnTable(final HungarianCard card, final int cardNum, final WaitingEvent event, final Player21 player) {
        final Point coords = graphicsManager.getCoords().getShownCardCoords(cardNum);
        card.bringToFront();
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.DEAL_CARD);
        graphicsManager.getForegroundCardViews().add(card);
        FlipEffect flipEffect = new FlipEffect();
        flipEffect.setListener(new WaitingEvent() {
            @Override
            public void onAnimationStart(Animator animation) {
                graphicsManager.bringImportantElementsToFront();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final ViewPropertyAnimator propertyAnimator = card.animate();
                propertyAnimator
                        .translationX(coords.x)
                        .translationY(coords.y)
                        .scaleX(0.9f * 1.4f)
                        .scaleY(0.9f * 1.4f)
                        .rotation(0).setDuration(Speed.cardDealOnTableDuration).setListener(new WaitingEvent() {
                    @Override
                    public void onAnimationEnd(Animator _animation) {
                        if (_animation.getDuration() == Speed.cardDealOnTableDuration) {
                            propertyAnimator.setListener(null);
                            if (player != graphicsManager.game.getUserPlayer() && cardNum > 0)
                                graphicsManager.showPointsOfPlayer(player, event);
                            else {
                                if (event != null)
                                    event.onAnimationEnd(_animation);
                            }
                        }
                    }

                    // A cancel is forwarded to event, so the caller's chain learns that the move
                    // did not finish.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        propertyAnimator.setListener(null);
                        if (event != null)
                            event.onAnimationCancel(animation);
                    }
                });
            }
        }).apply(card);
    }

    /**
     * Only the last card carries a listener that calls event, so event must be non-null when the
     * hand has cards. An empty hand calls nothing.
     */
    public void presentCardsTogether(final Player21 player, final WaitingEvent event) {
        if (graphicsManager.isActivityClosed())
            return;
        ArrayList<HungarianCard> cards = player.getCardsInHand();
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.SHOW_CARD);
        for (int i = 0; i < cards.size(); i++) {
            final HungarianCard card = cards.get(i);
            graphicsManager.getForegroundCardViews().add(card);
            final boolean isLast = (i == cards.size() - 1);
            showCardOnTable(card, i, isLast ? new WaitingEvent() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    event.onAnimationEnd(animation);
                }
            } : null, graphicsManager.getBackground(), player);
        }
    }

    /**
     * After the last card arrives, message is shown in the middle, the foreground cards are
     * cleared, and then event fires.
     */
    public void presentCardsTogether(final Player21 player, final WaitingEvent event, final String message) {
        if (graphicsManager.isActivityClosed())
            return;
        ArrayList<HungarianCard> cards = player.getCardsInHand();
        // Red marks a bust of more than two cards. A two-card 22 is ASZOKKAL_NYER in Player21, so
        // it stays black.
        final int color = (player.getValueSum() > 21 && player.getCardsNumber() > 2) ? Color.RED : Color.BLACK;

        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.SHOW_CARD);
        for (int i = 0; i < cards.size(); i++) {
            final HungarianCard card = cards.get(i);
            graphicsManager.getForegroundCardViews().add(card);
            final Point coords = graphicsManager.getCoords().getShownCardCoords(i);
            final boolean isLast = (i == cards.size() - 1);
            // Each card is flipped first; the move into its slot starts only when the flip ends.
            myEffects.getFlipEffect().setListener(new WaitingEvent() {
                @Override
                public void onAnimationStart(Animator animation) {
                    card.bringToFront();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    final ViewPropertyAnimator propertyAnimator = card.animate();
                    propertyAnimator
                            .setDuration(Speed.cardPresentTime)
                            .translationX(coords.x)
                            .translationY(coords.y)
                            .rotation(0)
                            .scaleX(0.9f * 1.4f)
                            .scaleY(0.9f * 1.4f)
                            .setListener(new WaitingEvent() {
                                @Override
                                public void onAnimationEnd(Animator _animation) {
                                    if (_animation.getDuration() == Speed.cardPresentTime) {
                                        propertyAnimator.setListener(null);
                                        // Earlier cards just clear their listener, so the message
                                        // shows once for the whole hand.
                                        if (isLast) {
                                            graphicsManager.getPointPlacingManager().showInfoMiddleMessage(message, Speed.cardPresentTime, color, new WaitingEvent() {
                                                @Override
                                                public void onAnimationEnd(Animator __animation) {
                                                    graphicsManager.removeCardsFromForeground();
                                                    event.onAnimationEnd(__animation);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                }
            }).apply(card);
        }
    }

    /**
     * Like presentCardsTogether with a message, but the last card starts a chain: show the
     * player's points, move them to their place, clear the foreground cards, then fire event.
     */
    public void presentCardsTogetherAndMovePointsToPlace(final Player21 player, final WaitingEvent event) {
        if (graphicsManager.isActivityClosed())
            return;

        ArrayList<HungarianCard> cards = player.getCardsInHand();
        Log.d("DEBUG", "Showing dealers cars");
        graphicsManager.getGameManager().playSound(SoundAndVibeManager.SoundType.SHOW_CARD);
        for (int i = 0; i < cards.size(); i++) {
            final HungarianCard card = cards.get(i);
            graphicsManager.getForegroundCardViews().add(card);
            final Point coords = graphicsManager.getCoords().getShownCardCoords(i);
            final boolean isLast = (i == cards.size() - 1);
            myEffects.getFlipEffect().setListener(new WaitingEvent() {
                @Override
                public void onAnimationStart(Animator animation) {
                    card.bringToFront();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    final ViewPropertyAnimator propertyAnimator = card.animate();
                    propertyAnimator
                            .setDuration(Speed.cardPresentTime)
                            .translationX(coords.x)
                            .translationY(coords.y)
                            .rotation(0)
                            .scaleX(0.9f * 1.4f)
                            .scaleY(0.9f * 1.4f)
                            .setListener(new WaitingEvent() {
                                @Override
                                public void onAnimationEnd(Animator _animation) {
                                    if (_animation.getDuration() == Speed.cardPresentTime) {
                                        propertyAnimator.setListener(null);
                                        if (isLast) {
                                            graphicsManager.showPointsOfPlayer(player, new WaitingEvent() {
                                                @Override
                                                public void onAnimationEnd(Animator __animation) {
                                                    graphicsManager.movePointsToPlace(player, new WaitingEvent() {
                                                        @Override
                                                        public void onAnimationEnd(Animator ___animation) {
                                                            graphicsManager.removeCardsFromForeground();
                                                            event.onAnimationEnd(___animation);
                                                        }
                                                    });
                                                }
                                            });

                                        }

                                    }
                                }
                            });
                }
            }).apply(card);
        }
    }

    /**
     * Only the left and right seats hold their cards turned, and dealCardDown spreads those hands
     * along Y rather than X.
     */
    public static boolean shallRotateCard(GameGraphicsManager.PlayerType playerType) {
        return playerType == GameGraphicsManager.PlayerType.LEFT || playerType == GameGraphicsManager.PlayerType.RIGHT;
    }

}
