/*
 * Base for the online screens: the constructor has the subclass bind its root view and records
 * whether it starts visible, and show and hide toggle visibility together with that flag.
 */
package miridex.huszonegy.online.helpers;

import android.view.View;

import miridex.huszonegy.online.OnlineGameActivity;

public abstract class Screen {
	
	protected OnlineGameActivity activity;
	protected View myView;
	protected boolean foreground;
	
	public Screen(OnlineGameActivity activity) {
		this.activity = activity;
		setMyView();
		foreground = myView.getVisibility() == View.VISIBLE;
	}
	
	public void show(){
		myView.setVisibility(View.VISIBLE);
		foreground = true;
	}
	
	public void hide(){
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		myView.setVisibility(View.INVISIBLE);
		foreground = false;
	}
	
	
	public boolean isInForeground() {
		return foreground;
	}
	
	protected abstract void setMyView();
	
}
