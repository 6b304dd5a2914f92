/*
 * Asks the user to confirm starting a new game, with an OK button that restarts and a white second
 * button that only closes the dialog. The static restartGame is also called by the challenge
 * dialogs. It deletes the saved game stored under the current mode's key in the default shared
 * preferences and recreates the activity, so the saved game for that mode is gone when the
 * activity is rebuilt.
 */
package miridex.huszonegy.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import miridex.huszonegy.R;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.data.JsonConstants;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class RestartDialog extends CommonDialog {

    public RestartDialog(Context context, SingleGameManager gameManager) {
        super(context,gameManager);
    }



    @Override
    public void initialize() {
        setTitle(getResources().getString(R.string.uj_jatek));
        setDescription(getResources().getString(R.string.jatek_ujrainditasa));
        setImage(R.drawable.restart_3d_icon);
        addButton("OK", new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
                // OK does not dismiss the dialog first; recreating the activity tears down the
                // screen, this dialog included.
                restartGame(gameManager);
            }
        },25);

        addWhiteButton(getResources().getString(R.string.megse), new OnClickListener() {
            @Override
            public void onClick(View v) {
                gameManager.playSound(SoundAndVibeManager.SoundType.CLICK);
                setActive(false);
                dismiss(null);
            }
        },25);
    }

    public static void restartGame(SingleGameManager gameManager)
    {
        //reset the persisted game
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gameManager.getActivity());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The key is the current mode's name followed by the preference-name constant, so only the
        // mode in use loses its saved game. commit writes synchronously, so the removal is stored
        // before recreate runs.
        prefsEditor.remove(CurrentPreferences.getInstance().getGameMode().name() + JsonConstants.PREF_NAME).commit();

        // Rebuilds the activity, and with it every dialog view that was shown in it.
        gameManager.getActivity().recreate();
    }
}
