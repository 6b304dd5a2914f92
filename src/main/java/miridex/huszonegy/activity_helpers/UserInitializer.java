/*
 * Makes sure a player name exists before the game continues. initializeUserName reads the stored
 * name and, when the NO_USERNAME default comes back because nothing was saved, shows a dialog
 * asking for one. On the dialog path a name is saved and CurrentPreferences reloaded first, and
 * every path ends in activity.onUserInitialized.
 */
package miridex.huszonegy.activity_helpers;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;

public class UserInitializer {
    /**
     * Used as the default of the preference read; getting it back means no name has ever been
     * saved.
     */
    private static final String NO_USERNAME = "no_name9876_?";
    private static final String DEFAULT_USERNAME = "Játékos";
    public static final String USERNAME_PREF = "player_name";


    AlertDialog activeDialog;
    String username = NO_USERNAME;
    MainActivity activity;
    SharedPreferences preferences;

    public UserInitializer(MainActivity activity) {
        this.activity = activity;
       preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void initializeUserName() {
        username = preferences.getString(USERNAME_PREF, NO_USERNAME);

        if (username.equals(NO_USERNAME))
            askForUserName();
        else
            activity.onUserInitialized();
    }

    private void askForUserName() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.username, null);
        final EditText input = (EditText) v.findViewById(R.id.user_name);

        b.setTitle("Üdvözöllek a Huszonegy játékban!")
                .setMessage("Válassz egy felhasználónevet (ezt később is módosíthatod): ")
                .setView(v)
                .setCancelable(false)
                .setIcon(R.drawable.action_bar_icon)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        String name = input.getText().toString();
                        SharedPreferences.Editor editor = preferences.edit();
                        // An empty entry is stored as User instead.
                        if (name.equals(""))
                            name = "User";
                        // commit writes synchronously, so the new name is already in preferences
                        // when initializeData reads it back into CurrentPreferences.
                        editor.putString(USERNAME_PREF, name).commit();

                        CurrentPreferences.getInstance().initializeData(activity);
                        activity.onUserInitialized();
                    }
                })

        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                preferences.edit().putString(USERNAME_PREF, DEFAULT_USERNAME).commit();
                CurrentPreferences.getInstance().initializeData(activity);
                activity.onUserInitialized();
            }
        });

        activeDialog = b.create();
        activeDialog.show();

        // Focus goes to the name field after show so the user can type at once.
        input.requestFocus();
    }

    public AlertDialog getActiveDialog() {
        return activeDialog;
    }
}
