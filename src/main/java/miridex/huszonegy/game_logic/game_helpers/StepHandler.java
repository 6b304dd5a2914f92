/*
 * Shows the turn marker circle on one player view chosen by index, after first hiding the circles
 * on every player view whose type comes before BOTTOM.
 */
package miridex.huszonegy.game_logic.game_helpers;

import miridex.huszonegy.game_logic.game_graphics.GameGraphicsManager;

/**
 * aims to provide a way of marking the next player
 */


public class StepHandler {
    private GameGraphicsManager graphicsManager;

    public StepHandler(GameGraphicsManager graphicsManager) {
        this.graphicsManager = graphicsManager;
    }

    /**
     * The index is a PlayerNumber ordinal. -1 only clears the circles, and 0 (user) shows no
     * circle but still brings elements to front. Values above 3 or below -1 throw.
     */
    public void markNextPlayer(int index) {
        removeExistingCircle();
        if (index != -1) {
            PlayerNumber nextPlayer = PlayerNumber.values()[index];
            switch (nextPlayer) {
                case left:
                    graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.LEFT).showMarkerCircle();
                    break;
                case top:
                    graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.TOP).showMarkerCircle();
                    break;
                case right:
                    graphicsManager.getPlayerView(GameGraphicsManager.PlayerType.RIGHT).showMarkerCircle();
                    break;
            }
            graphicsManager.bringImportantElementsToFront();
        }
    }

    private void removeExistingCircle() {
        for (GameGraphicsManager.PlayerType playerType : GameGraphicsManager.PlayerType.values()) {
            // The loop stops at BOTTOM, so only the PlayerType values declared before it are
            // cleared.
            if (playerType == GameGraphicsManager.PlayerType.BOTTOM) break;
            graphicsManager.getPlayerView(playerType).hideMarkerCircle();
        }
    }

    public enum PlayerNumber {
        user, left, top, right
    }



}
