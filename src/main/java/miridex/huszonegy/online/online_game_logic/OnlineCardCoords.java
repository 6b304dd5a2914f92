/*
 * Computes and caches screen positions for cards in the online game: each side's deck, the place
 * where dealt cards land, and where a shown card sits. Each point is built lazily from the current
 * edges of layout views and the manager's card size, then reused. The first call therefore has to
 * come after layout has measured those views. The margin is 10 dp converted to pixels.
 */
package miridex.huszonegy.online.online_game_logic;

import android.graphics.Point;
import android.support.constraint.ConstraintLayout;

import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.game_helpers.ConvertHelper;

public class OnlineCardCoords {
	
	private Point cardPackCoordsUser;
	private Point cardPackCoordsOpponent;
	private Point dealtCardPlaceUser;
	private Point dealtCardPlaceOpponent;
	private Point shownCardPosition;
	
	
	OnlineGameManager gameManager;
	ConstraintLayout gameLayout;
	private int margin;
	
	public OnlineCardCoords(OnlineGameManager onlineGameManager) {
		gameManager = onlineGameManager;
		gameLayout = onlineGameManager.getMainLayout();
		margin = (int) ConvertHelper.convertDpToPixel(10f, gameManager.getActivity());
	}
	
	public Point getCardPackCoordsUser() {
		if (cardPackCoordsUser == null) {
			// The deck sits one margin right of the game counter. Its y is the state line's bottom
			// minus the margin minus the card height, e.g. 1000 - 30 - 200 = 770.
			cardPackCoordsUser = new Point(margin + gameLayout.findViewById(R.id.onlineGameCounter).getRight(),
					gameLayout.findViewById(R.id.stateView).getBottom() - margin - gameManager.CARD_HEIGHT);
		}
		return cardPackCoordsUser;
	}
	
	
	public Point getCardPackCoordsOpponent() {
		if (cardPackCoordsOpponent == null) {
			// The opponent deck sits one margin in from the layout's top-left corner.
			cardPackCoordsOpponent = new Point(
					margin, margin
			);
		}
		return cardPackCoordsOpponent;
	}
	
	
	public Point getDealtCardPlaceUser() {
		if (dealtCardPlaceUser == null) {
			// x is one margin left of the user counter's right edge, and y lifts the card its full
			// height above the user name's bottom.
			dealtCardPlaceUser = new Point(
					gameLayout.findViewById(R.id.onlineUserPointsCounter).getRight() - margin,
					gameLayout.findViewById(R.id.onlineUserName).getBottom() - gameManager.CARD_HEIGHT
			);
		}
		return dealtCardPlaceUser;
	}
	
	
	public Point getDealtCardPlaceOpponent() {
		if (dealtCardPlaceOpponent == null) {
			dealtCardPlaceOpponent = new Point(
					gameLayout.findViewById(R.id.onlineOpponentPointsCounter).getRight() -margin,
					margin
					
			);
		}
		return dealtCardPlaceOpponent;
	}
	
	public Point getShownCardPosition() {
		if(shownCardPosition == null){
			// Taller than wide gives (CARD_HEIGHT, 1.5×CARD_HEIGHT); otherwise it gives (1.5×,
			// 0.5×). For example, CARD_HEIGHT 200 gives (200, 300) or (300, 100).
			if(gameManager.HEIGHT>gameManager.WIDTH)
				shownCardPosition = new Point(
					gameManager.CARD_HEIGHT,
					(int) (gameManager.CARD_HEIGHT *1.5));
			else shownCardPosition = new Point(
					(int) (gameManager.CARD_HEIGHT *1.5),
					gameManager.CARD_HEIGHT/2
			);
		}
		
		return shownCardPosition;
	}
	
	
	
	
	
}
