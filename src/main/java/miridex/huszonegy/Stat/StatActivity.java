/*
 * Builds the statistics screen. onCreate styles the toolbar and calls loadView, which places a
 * StatLayout in the content frame and fills it with counts from StatsPreferenceHandler. The totals
 * and each game mode get a three-slice diagram, or a warning subtitle when all three counts are
 * zero; the mode diagrams go into the nested layout returned by addSubLayout. Two score rows and a
 * back button close the list. The toolbar's up arrow, like that button, starts MainActivity and
 * finishes this activity.
 */
package miridex.huszonegy.Stat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.widget.FrameLayout;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;
import miridex.huszonegy.TypefaceSpan;

public class StatActivity extends AppCompatActivity {

    /**
     * The outer StatLayout; loadView creates it and adds every section to it or to the nested
     * layout it returns.
     */
    StatLayout mainStatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Set title
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
            setSupportActionBar(toolbar);

            SpannableString s = new SpannableString(getResources().getString(R.string.statisztika));
            s.setSpan(new TypefaceSpan(this, "tv_title.ttf"), 0, s.length(), Spannable.SPAN_COMPOSING);
            s.setSpan(new AbsoluteSizeSpan(24, true), 0, s.length(), Spannable.SPAN_COMPOSING);
            getSupportActionBar().setTitle(s);

            // The up arrow is enabled only when the toolbar exists, because it belongs to the
            // toolbar installed as the action bar just above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadView();
    }

    private void loadView(){

        // If content_stat is missing, bg is null and the layout is filled but never attached, so
        // nothing shows.
        FrameLayout bg = (FrameLayout) findViewById(R.id.content_stat);

        mainStatLayout = new StatLayout(this);

        if (bg != null){
            bg.addView(mainStatLayout);
        }

        //Initialize the data
        StatsPreferenceHandler stats = StatsPreferenceHandler.getInstance(this);
        // loadStoredData is called before any count or score below is read, so every value used
        // afterwards comes after the load.
        stats.loadStoredData();

        //Total stats
        mainStatLayout.addTitleElement(getResources().getString(R.string.gyozelmek_es_veresegek), R.drawable.cards_icon_white);
        // The sum picks the case: counts 0, 0 and 0 sum to 0 and show the warning, while 3, 1 and
        // 5 sum to 9 and draw a diagram.
        if (stats.getOsszGyozelem() + stats.getOsszVereseg() + stats.getOsszDontetlen() > 0){

            // The argument order sets the colours in StatLayout: getOsszVereseg gets maroon,
            // getOsszDontetlen gray and getOsszGyozelem colorPrimary. show is true, so the diagram
            // fades in at once, and margin is true, so it gets 25-pixel margins.
            mainStatLayout.addDiagram(
                    stats.getOsszVereseg(),
                    stats.getOsszDontetlen(),
                    stats.getOsszGyozelem(),
                    getResources().getString(R.string.veresegek),
                    getResources().getString(R.string.dontetlenek),
                    getResources().getString(R.string.gyozelmek),
                    true, true);

        } else {

            notPlayedYet(mainStatLayout);
        }

        mainStatLayout.addLine();

        //Game modes
        StatLayout subLayout = mainStatLayout.addSubLayout(getResources().getString(R.string.jatekmodok_szerint));

        subLayout.addSubtitleElement(getResources().getString(R.string.oszto_elleni_jatek));
        if (stats.veresegKetsz + stats.dontetlenKetsz + stats.gyozelemKetsz > 0){

            // margin is false here, unlike the totals diagram, so these diagrams have no 25-pixel
            // margins inside the nested layout.
            subLayout.addDiagram(
                    stats.veresegKetsz,
                    stats.dontetlenKetsz,
                    stats.gyozelemKetsz,
                    getResources().getString(R.string.veresegek),
                    getResources().getString(R.string.dontetlenek),
                    getResources().getString(R.string.gyozelmek),
                    true, false);

        } else {

            notPlayedYet(subLayout);
        }


        subLayout.addSubtitleElement(getResources().getString(R.string.negyszemelyes_stat));
        // Entries are appended in call order, so the explaining line sits between the subtitle and
        // the diagram or warning.
        subLayout.addExplainingLine(getResources().getString(R.string.ha_te_vagy_a_bankar));
        if (stats.veresegNegysz + stats.dontetlenNegysz + stats.gyozelemNegysz > 0){

            subLayout.addDiagram(
                    stats.veresegNegysz,
                    stats.dontetlenNegysz,
                    stats.gyozelemNegysz,
                    getResources().getString(R.string.veresegek),
                    getResources().getString(R.string.dontetlenek),
                    getResources().getString(R.string.gyozelmek),
                    true, false);

        } else {

            notPlayedYet(subLayout);
        }

        //SCORES
        mainStatLayout.addTitleElement(getResources().getString(R.string.szerzett_pontok), R.drawable.gold);

        // maxPont is drawn in colorPrimary and minPont in maroon, as chosen by their ScoreType.
        mainStatLayout.addScoreView(getResources().getString(R.string.legmagasabb_pontszam), stats.maxPont,
                StatLayout.ScoreType.POSITIVE);
        mainStatLayout.addScoreView(getResources().getString(R.string.legalacsonyabb_pontszam), stats.minPont,
                StatLayout.ScoreType.NEGATIVE);

        mainStatLayout.addBackButton(this);


    }

    private void notPlayedYet(StatLayout layout){

        // This overload adds the warning icon, a background, padding and 25-pixel margins around
        // the subtitle.
        layout.addSubtitleElement(getResources().getString(R.string.meg_nem_jatszottal), R.drawable.warning);
    }

    /**
     * Implements the back button
     *
     * @param item clicked item
     * @return if returns true, the item is handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        // Only the up arrow is handled here; it leaves the screen the same way as the back button
        // in StatLayout.
        if (item.getItemId() == android.R.id.home){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }
}
