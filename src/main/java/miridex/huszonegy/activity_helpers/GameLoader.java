/*
 * Starts the game when the main screen opens, either restoring a saved game for the current mode
 * or creating a new one. A spinner dialog shows first; when it appears the activity is told the
 * screen is ready, and 500 ms later a posted task gets a game, hands it to MainActivity and
 * dismisses the dialog. Whether to try a restore is decided before the dialog shows, by checking
 * whether preferences hold a key for the mode. The saved data is a JSON string turned into a game
 * by DataConverter, and a parse failure falls back to a new game.
 */
package miridex.huszonegy.activity_helpers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.data.DataConverter;
import miridex.huszonegy.data.JsonConstants;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.HuszonegyTwoPlayers;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLoader {
    MainActivity activity;
    SharedPreferences preferences;

    Huszonegy.Mode gameMode;

    public GameLoader(MainActivity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Mode is captured once here; loadGame and startNewGame use this value even if
        // CurrentPreferences changes later.
        gameMode = CurrentPreferences.getInstance().getGameMode();
    }

    public void startGameLoadingFlow() {
        final boolean saved = preferences.contains(CurrentPreferences.getInstance().getGameMode() + JsonConstants.PREF_NAME);
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Játék betöltése...");
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                activity.onScreenReady();

                if (saved) {
                    // Handler() binds to the looper of the thread running onShow, the UI thread,
                    // so loading and the activity callbacks run there after the 500 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                Huszonegy loadedGame = loadGame();
                                // A null result from loadGame, such as unparseable JSON, starts a
                                // new game instead, so the activity receives a game either way.
                                if (loadedGame != null)
                                    activity.onGameLoaded(loadedGame);
                                else
                                    startNewGame();

                                // Dismisses only while the activity is not finishing and the
                                // dialog is still up; any exception from dismiss is ignored so a
                                // closing window cannot stop the task.
                                if (activity != null && !activity.isFinishing())
                                    if (dialog.isShowing())
                                        try {
                                            dialogInterface.dismiss();
                                        }
                                        catch(Exception ex) { /* do nothing */ }

                            }

                        }
                    }, 500);
                }
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                startNewGame();

                                if (activity != null && !activity.isFinishing())
                                    if (dialog.isShowing())
                                        try {
                                            dialogInterface.dismiss();
                                        }
                                        catch(Exception ex) { /* do nothing */ }
                            }
                        }
                    }, 500);
                }

            }
        });
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /** @return Returns a loaded game or null if failed to do so */
    @Nullable
    private Huszonegy loadGame() {
        Huszonegy game = null;
        try {
            // Key is the mode name plus PREF_NAME; a missing entry yields an empty string, which
            // the JSONObject constructor rejects, so the method returns null.
            String dataString = preferences.getString(gameMode.name() + JsonConstants.PREF_NAME, "");

            try {
                String packagename = "miridex.huszonegy_magyar";
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packagename);
                launchIntent.putExtra("extra_data", dataString);
                launchIntent.putExtra("game_mode", gameMode.name());
                activity.startActivity(launchIntent);
            } catch (Exception e) {

            }

            JSONObject data = new JSONObject(dataString);
            game = DataConverter.getGameFromJsonObject(data, activity);
        } catch (JSONException e) {
            // Only logs; game stays null and the caller falls back to a new game.
            Log.e("JSONExc", e.getMessage());
        }
        return game;
    }

    private void startNewGame() {
        Huszonegy newGame;
        // Only NEGYSZEMELYES gets the base Huszonegy; every other mode, including EGYSZEMELYES,
        // gets HuszonegyTwoPlayers.
        switch (gameMode) {
            case NEGYSZEMELYES:
                newGame = new Huszonegy(activity);
                break;

            default:
                newGame = new HuszonegyTwoPlayers(activity);
                break;
        }

        activity.onNewGameStarted(newGame);
    }
}
