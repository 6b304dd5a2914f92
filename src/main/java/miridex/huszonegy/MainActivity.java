/*
 * Runs the main game screen and hands control along a chain of steps. onCreate reads the
 * orientation, loads stored stats and preferences, sets up the toolbar and then starts user-name
 * setup. The public methods onUserInitialized, onScreenReady, onGameLoaded and onNewGameStarted
 * each build the next helper: a GameLoader, the AdLoader with its permission check, or a
 * SingleGameManager. Window sizes and the card height are measured once the screen is ready and
 * read back through getters. The sound and vibration manager is rebuilt on every resume and
 * released on every pause, and menu items close this screen before opening another.
 */
package miridex.huszonegy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import miridex.huszonegy.Stat.StatActivity;
import miridex.huszonegy.Stat.StatsPreferenceHandler;
import miridex.huszonegy.activity_helpers.AdLoader;
import miridex.huszonegy.activity_helpers.CurrentPreferences;
import miridex.huszonegy.activity_helpers.GameLoader;
import miridex.huszonegy.activity_helpers.UserInitializer;
import miridex.huszonegy.game_logic.Huszonegy;
import miridex.huszonegy.game_logic.SingleGameManager;
import miridex.huszonegy.settings.MySettingsActivity;
import miridex.tools.sound_and_vibe.SoundAndVibeManager;

public class MainActivity extends AppCompatActivity {

    /**
     * These three stay 0 until doMeasure runs from onScreenReady, so getters called earlier return
     * 0.
     */
    int windowWidth;
    int windowHeight;
    int cardHeight;

    /**
     * Set only by checkOrientation, which runs once at the start of onCreate.
     */
    private boolean landscape = false;

    private SoundAndVibeManager soundAndVibeManager;

    UserInitializer userInitializer;
    SingleGameManager gameManager;
    AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws if requestWindowFeature is
        // called after content has been added.
        checkOrientation();
        StatsPreferenceHandler.getInstance(this).loadStoredData();
        CurrentPreferences.getInstance().initTypeface(this);
        setContentView(R.layout.activity_main);
        CurrentPreferences.getInstance().initializeData(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // In landscape the window is already fullscreen with no title, so the action bar
                // is hidden as well and gets no title.
                if (landscape) {
                    actionBar.hide();
                } else {
                    actionBar.setHomeAsUpIndicator(R.mipmap.huszonegy_icon);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    setActionBarTitle(actionBar);
                }
            }
        }
        // The sound and vibe manager is built in onResume, after the init flow has started.
        // Until then, playSound and makeVibe do nothing because of their null checks.
        startInitFlow();


    }

    private void startInitFlow() {
        userInitializer = new UserInitializer(this);
        userInitializer.initializeUserName();
    }

    public void onUserInitialized() {
        GameLoader gameLoader = new GameLoader(this);
        gameLoader.startGameLoadingFlow();
    }

    /**
     * doMeasure runs before the AdLoader is built, and checkPermission needs adLoader to be set,
     * so this order must stay.
     */
    public void onScreenReady() {
        doMeasure();
        adLoader = new AdLoader(this);
        checkPermission();
    }

    public void onGameLoaded(Huszonegy game) {
        gameManager = new SingleGameManager(this, game);
        gameManager.continueGame();
    }

    public void onNewGameStarted(Huszonegy game) {
        gameManager = new SingleGameManager(this, game);
        gameManager.newGame();
    }

    protected void doMeasure() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        windowWidth = displayMetrics.widthPixels;
        windowHeight = displayMetrics.heightPixels;
        // The card height is the shorter screen side divided by 3.6, so it is the same in both
        // orientations; for a 1080 x 1920 screen it is 1080 / 3.6 = 300.
        cardHeight = (int) (Math.min(windowHeight, windowWidth) / 3.6);
    }

    public int getCardHeight() {
        return cardHeight;
    }

    /**
     * Any exception from the manager is logged and dropped, so a failed sound never stops the game
     * flow.
     */
    public void playSound(SoundAndVibeManager.SoundType type) {
        if (soundAndVibeManager != null) {
            try {
                soundAndVibeManager.playSoundEffect(type);
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }
    }

    public void makeVibe(SoundAndVibeManager.VibeType type) {
        if (soundAndVibeManager != null) {
            try {
                soundAndVibeManager.makeVibeEffect(type);
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }
    }

    public void checkPermission() {
        // When INTERNET is already granted, ads load at once; otherwise the request is made with
        // code 1, and the ads load later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.INTERNET},
                    1);
        } else {
            adLoader.loadAds();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The request code is not checked, and only the first result is read, since just one
        // permission is ever requested here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adLoader.loadAds();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initSoundAndVibeManager() {
        boolean soundOn = CurrentPreferences.getInstance().isSoundOn();
        boolean vibeOn = CurrentPreferences.getInstance().isVibeOn();
        // Two flags map to four types; for example sound on and vibration off gives ONLY_SOUND,
        // and both off gives NO_SOUND_NO_VIBE.
        SoundAndVibeManager.Type soundAndVibeType = soundOn ? (vibeOn ? SoundAndVibeManager.Type.SOUND_AND_VIBE : SoundAndVibeManager.Type.ONLY_SOUND) : (vibeOn ? SoundAndVibeManager.Type.ONLY_VIBE : SoundAndVibeManager.Type.NO_SOUND_NO_VIBE);
        soundAndVibeManager = new SoundAndVibeManager(this, soundAndVibeType);
    }

    public void checkOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setActionBarTitle(ActionBar actionBar) {
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
        SpannableString spannableString = new SpannableString("Huszonegy");
        // Both spans cover the whole title, so the custom font and the 24 dp size apply to every
        // letter.
        spannableString.setSpan(new TypefaceSpan(this, "tv_title.ttf"), 0, spannableString.length(), Spannable.SPAN_COMPOSING);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length(), Spannable.SPAN_COMPOSING);
        actionBar.setTitle(spannableString);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A released sound pool cannot load again, so each return to the foreground builds a
        // new manager.
        initSoundAndVibeManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sound resources are released every time the activity leaves the foreground; onResume
        // builds them again.
        soundAndVibeManager.releaseResources();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item except home plays a click and opens another screen; home, which shows the app
        // icon, goes to the default handling.
        if (id != android.R.id.home) {
            playSound(SoundAndVibeManager.SoundType.CLICK);
            startActivityWithId(id);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActivityWithId(int id) {
        Intent intent;
        if (id == R.id.action_settings) {
            intent = new Intent(this, MySettingsActivity.class);
        } else if (id == R.id.action_stat) {
            intent = new Intent(this, StatActivity.class);
        } else {
            // Any id that is not settings or stats, including an unknown one, opens the rules.
            intent = new Intent(this, RulesActivity.class);
        }
        // This screen finishes before the new one starts, so it is not left on the back stack; the
        // other screens must start MainActivity again to come back.
        finish();
        startActivity(intent);
    }

    public boolean isLandscape() {
        return landscape;
    }

    @Override
    public void onBackPressed() {
        // gameManager is null until a game is loaded or started; when it is set, a true result
        // means the game used the press and the activity stays open.
        if (gameManager == null || !gameManager.onBackPressed())
            super.onBackPressed();
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }
}
