/*
 * Drives the online match screen: it binds its counters, name labels, state line, new-round button
 * and waiting overlay from the layout, then fills them from the connection's game data each time
 * it is shown. Showing the screen pins the current orientation and hiding it releases it, so the
 * screen does not rotate while it is on display. The new-round button appears with a landing
 * animation. When clicked, it reports to the game manager and leaves with a take-off animation.
 * The names and the user's starting points from the last data pack are cached for the getters.
 */
package miridex.huszonegy.online.helpers;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Locale;

import miridex.huszonegy.R;
import miridex.huszonegy.WaitingEvent;
import miridex.huszonegy.online.OnlineGameActivity;
import miridex.huszonegy.online.data_logic.GameDataPack;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;

public class OnlineGameScreen extends Screen implements View.OnClickListener {
	
	/**
	 * Bound in setMyView, which the base constructor calls, so these are set before any other
	 * method of this class runs.
	 */
	TextView userPoints, opponentPoints, gameCounter, stateLine;
	View newRoundButton;
	View waitingForOpponentView;
	TextView waitingForOpponentText;
	
	
	FromCuteCollectionEffect showViewEffect;
	FromCuteCollectionEffect hideViewEffect;
	
	
	public OnlineGameScreen(OnlineGameActivity activity){
		super(activity);
	}
	
	public void setUserPoints(int points){
		// Zero-padded to three digits, e.g. 7 shows as "007"; values of 1000 or more print in full
		// and a negative keeps its minus sign.
		userPoints.setText(String.format(Locale.getDefault(), "%03d", points));
	}
	public void setOpponentPoints(int points){
		opponentPoints.setText(String.format(Locale.getDefault(), "%03d", points));
	}
	public void setGameCount(int count){
		// Two digits, e.g. 3 shows as "03".
		gameCounter.setText(String.format(Locale.getDefault(), "%02d", count));
	}
	
	
	
	
	/**
	 * Turns the configuration orientation plus the display rotation into a fixed requested
	 * orientation, so the activity stops following the sensor.
	 */
	public void lockOrientation() {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		
		int orientation;
		// Keep the current orientation, including reversed ones, based on the display rotation
		switch (this.activity.getResources().getConfiguration().orientation){
			
			// In portrait, rotation 0 or 270 locks normal portrait and any other rotation locks
			// reverse portrait.
			case Configuration.ORIENTATION_PORTRAIT:
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				else orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				// In landscape, rotation 0 or 90 locks normal landscape and any other rotation
				// locks reverse landscape.
				if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				else orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			// Undefined or square configurations fall back to locking without the sensor.
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
		}
		this.activity.setRequestedOrientation(orientation);
	}
	
	
	/**
	 * UNSPECIFIED hands the choice back to the system, undoing lockOrientation.
	 */
	public void unlockOrientation(){
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	/**
	 * Set in show() only when game data exists; until then the names are null and the points 0.
	 */
	String userName;
	String opponentName;
	int userInitialPoints;
	
	public String getUserName() {
		return userName;
	}
	
	public String getOpponentName() {
		return opponentName;
	}
	
	public int getUserInitialPoints() {
		return userInitialPoints;
	}
	
	/**
	 * The click listener is attached here, so the button handles no clicks until it has been shown
	 * once.
	 */
	public void showNewRoundButton(){
		newRoundButton.setVisibility(View.VISIBLE);
		showViewEffect.applyToView(newRoundButton, null);
		newRoundButton.setOnClickListener(this);
	}
	
	public void showTextInStateLine(String text) {
		stateLine.setText(text);
	}
	
	/**
	 * Each call replaces the reason text; the overlay stays visible until
	 * onWaitingForOpponentEnded hides it.
	 */
	public void onWaitingForOpponentStart(String reason){
		waitingForOpponentText.setText(reason);
		waitingForOpponentView.setVisibility(View.VISIBLE);
	}
	
	public void onWaitingForOpponentEnded(){
		waitingForOpponentView.setVisibility(View.GONE);
		
	}
	
	/**
	 * Raises the state line, both name labels and the three counters above their sibling views, so
	 * views added later do not cover them.
	 */
	public void bringImportantElementsToFront(){
		stateLine.bringToFront();
		myView.findViewById(R.id.onlineOpponentName).bringToFront();
		myView.findViewById(R.id.onlineUserName).bringToFront();
		
		gameCounter.bringToFront();
		userPoints.bringToFront();
		opponentPoints.bringToFront();
	}
	
	@Override
	protected void setMyView() {
		// Every lookup below depends on this root. The waiting text is searched inside the overlay
		// rather than the root.
		myView = activity.findViewById(R.id.onlineGameScreen);
		userPoints = myView.findViewById(R.id.onlineUserPointsCounter);
		opponentPoints = myView.findViewById(R.id.onlineOpponentPointsCounter);
		gameCounter = myView.findViewById(R.id.onlineGameCounter);
		newRoundButton = myView.findViewById(R.id.onlineNewRoundButton);
		waitingForOpponentView =myView.findViewById(R.id.onlineWaitingForOpponentLayout);
		waitingForOpponentText = waitingForOpponentView.findViewById(R.id.onlineWaitingForOpponentText);
		stateLine = myView.findViewById(R.id.stateView);
		loadEffects();
	}
	
	private void loadEffects(){
		// Both effects last 250 ms and are built once, then reused for each show and hide of the
		// button.
		showViewEffect = new FromCuteCollectionEffect().setTechnique(Techniques.Landing).setDuration(250);
		hideViewEffect = new FromCuteCollectionEffect().setTechnique(Techniques.TakingOff).setDuration(250);
	}
	
	@Override
	public void show() {
		super.show();
		// Stays locked while the screen is shown; hide() releases it.
		lockOrientation();
		
		GameDataPack dataPack = activity.getConnectionHandler().getGameData();
		// Without a data pack the labels keep their previous text and the cached names are left
		// unchanged.
		if (dataPack != null) {
			userName = dataPack.getUserName();
			opponentName = dataPack.getOpponentName();
			userInitialPoints = dataPack.getUserInitialPoints();
			((TextView)myView.findViewById(R.id.onlineOpponentName)).setText(dataPack.getOpponentName());
			((TextView)myView.findViewById(R.id.onlineUserName)).setText(dataPack.getUserName());
			// Only the user's counter is set from the data pack; the opponent counter and game
			// count are not touched here.
			setUserPoints(dataPack.getUserInitialPoints());
			
		}
		
	}
	
	@Override
	public void hide() {
		super.hide();
		unlockOrientation();
	}
	
	
	@Override
	public void onClick(View view) {
		// The manager is notified before the take-off animation starts. The button is set GONE
		// only when that animation ends.
		if(view == newRoundButton){
			activity.getGameManager().onNewRoundButtonClicked();
			hideViewEffect.applyToView(newRoundButton, new WaitingEvent(){
				@Override
				public void onAnimationEnd(Animator animator){
					newRoundButton.setVisibility(View.GONE);
				}
			});
		}
	}
}
