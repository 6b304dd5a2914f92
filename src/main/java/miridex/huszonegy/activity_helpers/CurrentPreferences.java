/*
 * Holds the user's settings in one lazily created shared instance, read from the default
 * SharedPreferences when initializeData runs and served through getters afterwards; until then
 * every field keeps its Java default. Reading the mode can also reshape MainActivity's game screen
 * for one-player play, so initializeData needs a MainActivity context whose layout is already
 * inflated. The font setting is read separately by initTypeface and passed straight to
 * SimpleTextView instead of being stored.
 */
package miridex.huszonegy.activity_helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.game_graphics.PlayerView;
import miridex.tools.SimpleTextView;
import miridex.tools.Speed;

public class CurrentPreferences {
    private static CurrentPreferences instance;
    public static CurrentPreferences getInstance() {
        if (instance == null)
            instance = new CurrentPreferences();
        return instance;
    }

    private String username;
    private Huszonegy.Mode gameMode;
    private boolean showCards;
    private boolean winWith21;
    private boolean canUserDefineBet;
    private boolean bonus;
    private boolean soundOn;
    private boolean vibeOn;

    private CurrentPreferences() {

    }

    public void initializeData(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        soundOn = mPrefs.getBoolean("sound", false);

        vibeOn = mPrefs.getBoolean("vibe", false);

        initMode(mPrefs, context);

        username = mPrefs.getString(UserInitializer.USERNAME_PREF, "User");

        showCards = mPrefs.getBoolean("show_cards", false);
        // Stored as a string: only a value parsing to 1 turns the rule on, and a non-numeric value
        // throws NumberFormatException.
        winWith21 = Integer.parseInt(mPrefs.getString("win_at_21", "0")) == 1;
        canUserDefineBet = mPrefs.getBoolean("user_defined_licit", false);
        bonus = mPrefs.getBoolean("gifts_allowed", true);

        // Speed is also a numeric string, default 1, passed on to Speed.setAllValues rather than
        // kept here.
        setSpeed(Integer.parseInt(mPrefs.getString("speed", "1")));
    }

    public void initTypeface(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        setTypeface(prefs.getBoolean("special_font", true));
    }

    public String getUsername() {
        return username;
    }

    public Huszonegy.Mode getGameMode() {
        return gameMode;
    }

    public boolean isShowCardsModeOn() {
        return showCards;
    }

    public boolean areGiftsAllowed() {
        return bonus;
    }

    public boolean canPlayerWinWith21() {
        return winWith21;
    }

    public boolean canUserDefineBet() {
        return canUserDefineBet;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isVibeOn() {
        return vibeOn;
    }

    private void initMode(SharedPreferences mPrefs, Context context) {
        String mode = mPrefs.getString("mode_list", "1");
        // Only 1 and 2 are mapped; any other value leaves gameMode unchanged, which is null on a
        // first call.
        switch (mode) {
            case "1":
                gameMode = Huszonegy.Mode.EGYSZEMELYES;
                setOnePlayerMode(context);
                break;
            case "2":
                gameMode = Huszonegy.Mode.NEGYSZEMELYES;
                break;
        }
    }

    private void setTypeface(boolean special) {
        if (special)
            SimpleTextView.setCustomTypeface(true);
        else
            SimpleTextView.setCustomTypeface(false);
    }

    /**
     * Casts the context to MainActivity, removes the left and right player views from the card
     * area and puts the top player into computer mode, leaving a table of two.
     */
    private void setOnePlayerMode(Context c) {
        MainActivity mainActivity = (MainActivity) c;
        View mainLayout = mainActivity.findViewById(R.id.main_layout);
        RelativeLayout content = (RelativeLayout) mainLayout.findViewById(R.id.content_card_game);
        View left = content.findViewById(R.id.player_left);
        View right = content.findViewById(R.id.player_right);

        content.removeView(left);
        content.removeView(right);

        PlayerView computerView = (PlayerView) content.findViewById(R.id.player_top);
        computerView.turnOnComputerMode();
    }

    private void setSpeed(int val) {
        Speed.setAllValues(val);
    }
}
