/*
 * Holds the deck for one online game. The deck is built from every SZAM and SZIN pairing and
 * shuffled with a seeded Random, so a given seed yields the same starting order. Cards are drawn
 * from the end of the list. The whole pack is drawn as a diagonal stack at the dealer's pack
 * coordinates and can be slid or cleared as one.
 */
package miridex.huszonegy.online.online_game_logic.graphics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import miridex.huszonegy.game_logic.game_basic.HungarianCard;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;
import miridex.huszonegy.online.online_game_logic.OnlineHuszonegy;

public class OnlineCardPack {
    private ArrayList<OnlineCard> cards = new ArrayList<>();
    Context context;
    private long seed;
    Random random;

    public OnlineCardPack(Context context, long seed) {
        this.context = context;
        this.seed = seed;
        // The Random is created once, so reset continues its sequence instead of restarting from
        // the seed.
        this.random = new Random(seed);
        addShuffledCards();
    }

    public static OnlineCardPack generatePackWithRandomSeed(Context context) {
        long seed = new Random().nextLong();
        return new OnlineCardPack(context,seed);
    }

    public void showPackOnTable(ConstraintLayout table, OnlineHuszonegy game) {
        Point coords = getAppropriateCardCoords(game);
        // Each card sits half a dp right of and below the previous one. The last card, the one
        // popNextCard takes, is therefore added last and drawn on top.
        float diffPx = ConvertHelper.convertDpToPixel(0.5f,context);
        for(int i = 0; i < cards.size(); i++) {
            int x = (int) (i * diffPx + coords.x);
            int y = (int) (i * diffPx + coords.y);
            final OnlineCard actualCard = cards.get(i);
            actualCard.flip();
            actualCard.setAlpha(0f);
            actualCard.showOnTable(new Point(x,y),table);
            // The 10 ms fade ends at alpha 1. If it is cancelled, alpha is forced to 1 so that no
            // card stays invisible.
            actualCard.animate().alpha(1).setDuration(10).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    actualCard.setAlpha(1f);
                }
            });
        }
        game.getGameManager().onNewElementAddedToScreen();
    }

    public void movePackOnTable(OnlineHuszonegy game) {
        Point coords = getAppropriateCardCoords(game);
        float diffPx = ConvertHelper.convertDpToPixel(0.5f,context);
        for(int i = 0; i < cards.size(); i++) {
            int x = (int) (i * diffPx + coords.x);
            int y = (int) (i * diffPx + coords.y);
            final OnlineCard actualCard = cards.get(i);
            actualCard.moveWithPack(new Point(x,y));
        }

    }

    public void clearPackFromTable() {
        for(OnlineCard card : cards) {
            card.remove();
        }
    }


    private Point getAppropriateCardCoords(OnlineHuszonegy game) {
        // Compares by reference: the pack sits on the user's side only when the user is the
        // dealer.
        return game.getDealerPlayer() == game.getUserPlayer() ? game.getGameManager().getCardCoords().getCardPackCoordsUser() :
                game.getGameManager().getCardCoords().getCardPackCoordsOpponent();
    }


    public OnlineCard popNextCard() {
        // Returns null instead of throwing when the pack is empty.
        return cards.size() != 0 ? cards.remove(cards.size() - 1) : null;
    }

    public void addShuffledCards() {
        for(HungarianCard.SZAM szam : HungarianCard.SZAM.values()) {
            for(HungarianCard.SZIN szin : HungarianCard.SZIN.values()) {
                cards.add(new OnlineCard(context,szin,szam));
            }
        }
        Collections.shuffle(cards,random);
        addTest();
    }

    public void addTest() {
    }

    public long getSeed() {
        return seed;
    }

    public int getPackSize() {
        return cards.size();
    }

    /**
     * Appends a fresh full set to any cards still in the list, then shuffles them all together.
     */
    public void reset() {
        addShuffledCards();
    }
}
