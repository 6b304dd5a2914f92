/*
 * Computes and caches screen positions for each player position: where dealt cards land, where
 * points appear and where each card pack sits. It also computes the positions of a row of shown
 * cards. The constructor fills the three maps once, using the graphics manager's sizes and the
 * current positions of player views and toolbars. The getters then only look values up. The
 * four-player mode fills every position, while any other mode fills only TOP and BOTTOM, or only
 * TOP for card packs.
 */
package miridex.huszonegy.game_logic.game_helpers;

import android.content.Context;
import android.graphics.Point;

import java.util.HashMap;

import miridex.huszonegy.R;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;

public class Coords {
    /**
     * Keyed by player position; entries the current mode does not fill stay absent, so the
     * matching getters return null for them.
     */
    HashMap<GameGraphicsManager.PlayerType, Point> cardPackPlaces = new HashMap<>();
    HashMap<GameGraphicsManager.PlayerType, Point> pointPlaces = new HashMap<>();
    HashMap<GameGraphicsManager.PlayerType, Point> cardCoords = new HashMap<>();

    GameGraphicsManager graphicsManager;
    Huszonegy.Mode gameMode;
    Context context;

    public Coords(GameGraphicsManager graphicsManager) {
        context = graphicsManager.getBackground().getContext();
        this.graphicsManager = graphicsManager;
        // Only loadCardPackPlaces uses this field; the other two loaders read the mode from
        // CurrentPreferences instead.
        this.gameMode = graphicsManager.getGameManager().getGame().getMode();
        // The loaders read getLeft, getTop, getRight and getBottom of views, which only hold real
        // positions after Android has laid the views out, so this constructor has to run after
        // layout.
        loadCardPackPlaces();
        loadPointPlaces();
        loadCardCoords();
    }

    public Point getShownCardCoords(int i) {
        int cardHeight = graphicsManager.CARD_HEIGHT;
        int shownCardWidthNotTaken = cardHeight / 3 * 2;
        // Card width is two thirds of the card height, and each next card is shifted by two thirds
        // of that width. Example: a card height of 300 gives a width of 200. In landscape, card 1
        // sits at x = 300 + 132 = 432. The shift is computed as (i × width) / 3 × 2 with integer
        // division, so card 2 is shifted by 266, not 264.
        int xCordOfCard = (int) (graphicsManager.LANDSCAPE ? 1.5 * shownCardWidthNotTaken + (i) * shownCardWidthNotTaken / 3 * 2 : shownCardWidthNotTaken + ConvertHelper.convertDpToPixel(20, context) + i * shownCardWidthNotTaken / 3 * 2);
        // With a card height of 300, landscape gives y = 390, and portrait gives 450 plus 10dp in
        // pixels.
        int yCordOfCard = graphicsManager.LANDSCAPE ? (int) (graphicsManager.CARD_HEIGHT * 1.3) : (int) ConvertHelper.convertDpToPixel(10, context) + (int) (graphicsManager.CARD_HEIGHT * 1.5);
        return new Point(xCordOfCard, yCordOfCard);
    }

    public Point getCardCoords(GameGraphicsManager.PlayerType playerType){
        return cardCoords.get(playerType);
    }

    public Point getPlaceOfPoint(GameGraphicsManager.PlayerType playerType){
        return pointPlaces.get(playerType);
    }

    public Point getPlaceOfCardPack(GameGraphicsManager.PlayerType playerType) {
        return cardPackPlaces.get(playerType);
    }

    private void loadCardCoords(){
        int cardHeight = graphicsManager.CARD_HEIGHT;
        int cardWidth = cardHeight / 3 * 2;
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES) {
            // LEFT and RIGHT cards sit 15dp above the bottom of their player views. TOP sits one
            // card width plus 10 px to the left of its view.
            cardCoords.put(GameGraphicsManager.PlayerType.LEFT, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).getLeft(),
                    graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).getBottom() - (int)ConvertHelper.convertDpToPixel(15, context)));
            cardCoords.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getLeft()
                    - cardWidth
                    - 10, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getTop()+10));
            cardCoords.put(GameGraphicsManager.PlayerType.RIGHT, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getLeft() - 10,
                    graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getBottom() - (int)ConvertHelper.convertDpToPixel(15, context)));
            // The bottom card is centred horizontally, with its top a card height plus 30 px above
            // the background's bottom. Example: a 1080×1920 background with card height 300 gives
            // (440, 1590).
            cardCoords.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.getBackground().getWidth() / 2 - cardWidth / 2, graphicsManager.getBackground().getHeight() - cardHeight - 30));
        } else {
            // In two-player mode the top card sits one fortieth of the width from the left, 40dp
            // above the top view's bottom plus a sixty-fourth of the height.
            cardCoords.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.WIDTH / 40, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getBottom() - (int)ConvertHelper.convertDpToPixel(40, graphicsManager.getGameManager().getActivity()) + graphicsManager.HEIGHT / 64));
            cardCoords.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.getBackground().getWidth() / 2 - cardWidth / 2, graphicsManager.getBackground().getHeight() - cardHeight - 30));
        }
    }

    private void loadPointPlaces(){
        if (CurrentPreferences.getInstance().getGameMode() == Huszonegy.Mode.NEGYSZEMELYES) {
                pointPlaces.put(GameGraphicsManager.PlayerType.LEFT, new Point(10, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).getBottom()));
                pointPlaces.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getLeft() - (int) ConvertHelper.convertDpToPixel(48,context), graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getBottom() - (int) ConvertHelper.convertDpToPixel(32, context)));
                pointPlaces.put(GameGraphicsManager.PlayerType.RIGHT, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getLeft() + 5, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getBottom()));
                if (graphicsManager.LANDSCAPE) {
                    // The bottom points sit at the top edge of the bottom toolbar. Landscape
                    // places them an eighth of the width in, and portrait places them at the right
                    // edge of the rightBorder view.
                    pointPlaces.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.WIDTH / 8, graphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop()));
                } else
                    pointPlaces.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.getContainerLayout().findViewById(R.id.rightBorder).getRight(), graphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop()));

            } else {
                // Example: with a width of 1080, the top points sit at x = 720 in landscape or 810
                // in portrait, 18dp from the top.
                pointPlaces.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.LANDSCAPE ? graphicsManager.WIDTH / 3 * 2 : graphicsManager.WIDTH / 4 * 3, (int) ConvertHelper.convertDpToPixel(18, context)));
                if (graphicsManager.LANDSCAPE) {
                    pointPlaces.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.WIDTH / 2 - (int) ConvertHelper.convertDpToPixel(15, context), graphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop() - (int) ConvertHelper.convertDpToPixel(42, context)));
                } else
                    pointPlaces.put(GameGraphicsManager.PlayerType.BOTTOM, new Point(graphicsManager.WIDTH / 2 - (int) ConvertHelper.convertDpToPixel(35, context), graphicsManager.getBackground().findViewById(R.id.bottom_toolbar).getTop() - (int) ConvertHelper.convertDpToPixel(42, context)));

        }
    }

    private void loadCardPackPlaces(){
        int space = (int) ConvertHelper.convertDpToPixel(32, context);
        int cardHeight = graphicsManager.CARD_HEIGHT;
        if (gameMode == Huszonegy.Mode.NEGYSZEMELYES) {
                // Negative coordinates put the LEFT pack a third of a card height past the left
                // edge and the TOP pack past the top edge, so they start partly off screen.
                cardPackPlaces.put(GameGraphicsManager.PlayerType.LEFT, new Point(-cardHeight / 3, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).getTop() - cardHeight));
                cardPackPlaces.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).getRight() + space+10, -cardHeight / 3));
                cardPackPlaces.put(GameGraphicsManager.PlayerType.RIGHT, new Point(graphicsManager.WIDTH - cardHeight / 2, graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).getTop() - cardHeight));
                // Portrait raises the bottom pack by two card heights instead of one.
                cardPackPlaces.put(GameGraphicsManager.PlayerType.BOTTOM, graphicsManager.LANDSCAPE ? new Point(graphicsManager.WIDTH / 2 - cardHeight / 3, graphicsManager.HEIGHT - cardHeight) : new Point(graphicsManager.WIDTH / 2 - cardHeight / 3, graphicsManager.HEIGHT - cardHeight * 2));
        } else {
            // Outside four-player mode only the TOP pack is placed, horizontally centred at the
            // top edge.
            cardPackPlaces.put(GameGraphicsManager.PlayerType.TOP, new Point(graphicsManager.WIDTH / 2, 0));
        }
    }

}
