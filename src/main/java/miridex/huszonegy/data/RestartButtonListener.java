/*
 * Handles clicks on the restart button: plays a click, pulses the button for 250 ms and shows a
 * RestartDialog over the game's container layout. The dialog is created on the first click and
 * reused afterwards.
 */
package miridex.huszonegy.data;

import android.os.Handler;
import android.view.View;

import miridex.huszonegy.dialog.RestartDialog;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.tools.effect.animators.Techniques;
import miridex.tools.effect.piece_effects.FromCuteCollectionEffect;
import miridex.tools.sound_and_vibe.SoundAndVibeManager.SoundType;

public class RestartButtonListener implements View.OnClickListener {

	RestartDialog dialog;
	SingleGameManager gameManager;

	public RestartButtonListener(SingleGameManager gameManager) {
		this.gameManager = gameManager;

	}

	@Override
	public void onClick(View v) {
		gameManager.playSound(SoundType.CLICK);

		FromCuteCollectionEffect fromCuteCollectionEffect = new FromCuteCollectionEffect();
		fromCuteCollectionEffect.setTechnique(Techniques.Pulse).setDuration(250);
		fromCuteCollectionEffect.applyToView(v, null);

		if (dialog == null) {
			dialog = new RestartDialog(gameManager.getActivity(), gameManager);

			// The first show is delayed by the same 250 ms as the pulse, so the animation finishes
			// before the dialog appears.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.show(gameManager.getGraphicsManager().getContainerLayout());
				}
			}, 250);



		} else if (dialog.isActive()) {
			// Clicking while the dialog is already open pulses the dialog instead of reopening it.
			fromCuteCollectionEffect.applyToView(dialog, null);

		} else {
			dialog.show(gameManager.getGraphicsManager().getContainerLayout());
		}
	}

	public boolean isDialogActive() {
		return dialog != null && dialog.isActive();
	}

	/**
	 * Needs a dialog created by an earlier click; isDialogActive reports whether one is open.
	 */
	public void dismissDialog() {
		dialog.dismiss(null);

	}

}
