package miridex.huszonegy.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.TypefaceSpan;

/**
 * Settings screen. It edits the default SharedPreferences keys the game reads (R.xml.preferences);
 * the new values take effect when MainActivity is created again.
 */
public class MySettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Set title
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
            setSupportActionBar(toolbar);

            SpannableString s = new SpannableString(getResources().getString(R.string.beallitasok));
            s.setSpan(new TypefaceSpan(this, "tv_title.ttf"), 0, s.length(), Spannable.SPAN_COMPOSING);
            s.setSpan(new AbsoluteSizeSpan(24, true), 0, s.length(), Spannable.SPAN_COMPOSING);
            getSupportActionBar().setTitle(s);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_settings, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * MainActivity finished itself before opening the settings, so leaving starts a new one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        if (item.getItemId() == android.R.id.home){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    /**
     * Shows the preference list; each preference writes its own key.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
