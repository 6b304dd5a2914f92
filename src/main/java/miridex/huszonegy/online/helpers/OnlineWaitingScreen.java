/*
 * Binds the online waiting layout as a Screen, so it shows and hides through the base class with
 * no extra behaviour.
 */
package miridex.huszonegy.online.helpers;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;

public class OnlineWaitingScreen extends Screen {
	
	public OnlineWaitingScreen(OnlineGameActivity gameActivity) {
		super(gameActivity);
	}
	
	@Override
	protected void setMyView() {
		myView = activity.findViewById(R.id.onlineWaitingScreen);
	}
}
