/*
 * Shows the game's rules screen. onCreate sets the layout, styles the toolbar title and turns on
 * the up arrow. It then fills the RuleLayout found in that layout with a fixed sequence of title,
 * subtitle, text and source entries and a back button. All rule text is hard-coded here, in the
 * order it is passed to RuleLayout, and the activity reads no game state. The screen is left
 * through the toolbar's up arrow, handled in onOptionsItemSelected, or through the back button
 * that RuleLayout receives this activity for.
 */
package miridex.huszonegy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;

public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        // The Toolbar comes from activity_rules; findViewById returns null when the id is absent,
        // which the check below covers.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Set title
        if (toolbar != null) {
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bg));
            setSupportActionBar(toolbar);

            // The title is a SpannableString so that both spans can cover its whole length, from 0
            // to s.length(), which is 10 for this ten-character title.
            SpannableString s = new SpannableString("Tudnivalók");
            s.setSpan(new TypefaceSpan(this, "tv_title.ttf"), 0, s.length(), Spannable.SPAN_COMPOSING);
            // With dip set to true, AbsoluteSizeSpan treats 24 as density-independent pixels, so
            // on a screen with density 2.0 the title is drawn 48 physical pixels tall.
            s.setSpan(new AbsoluteSizeSpan(24, true), 0, s.length(), Spannable.SPAN_COMPOSING);
            // setTitle takes the styled CharSequence, so both spans go with the text into the
            // action bar.
            getSupportActionBar().setTitle(s);
        }

        //Show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize rule layout
        initializeRuleLayout();
    }

    /**
     * Initializes the rule_layout with the different text boxes
     */
    void initializeRuleLayout(){

        // The cast requires rule_layout in activity_rules to be a RuleLayout; every later call
        // goes to this one instance.
        RuleLayout ruleLayout = (RuleLayout) findViewById(R.id.rule_layout);
        ruleLayout.addTitle("Játékszabályok: huszonegy");

        // The strings are joined with + across lines; the leading spaces and the embedded \n are
        // part of the text passed to RuleLayout.
        ruleLayout.addText(" A játék célja, hogy a játékos lapjai összértéke minél közelebb legyen " +
                "a huszonegyhez, de azt ne lépje túl. \n" +
                " Az egyik játékmódban egy bankár ellenében van három játékos, a bankárság joga " +
                "felváltva minden játékosé. A másik játékmódban a játékos a bankárral játszik. ");

        // Each section is one addSubtitle call followed by its addText calls, so moving a block of
        // calls moves that section in the sequence handed to RuleLayout.
        ruleLayout.addSubtitle("A lapok pontértéke");
        // The card values in this string are display text only; no code in this file computes
        // scores from them.
        ruleLayout.addText(
                "Ász: 11. Király: 4. Felső: 3. Alsó: 2. X: 10. IX: 9. VIII: 8. VII: 7.");

        ruleLayout.addSubtitle("A játék menete - négyszemélyes mód");
        ruleLayout.addText(" A bankár (azaz az osztó) tetszése szerinti zsetont helyez maga elé, ezzel jelzi, " +
                "hogy milyen mértékben állja a többiek tétjeit.");
        ruleLayout.addText("Az osztó mindenkinek zártan ad egy-egy lapot - magának is. A " +
                "játékosok megnézik a kártyát, az osztó nem, és eldöntik, " +
                "hogy milyen tétet kockáztatnak ebben az osztásban. Az egy játékos által feltett " +
                "összeg nem lehet több a bankár által kirakott mindenkori összegnél.");
        ruleLayout.addText("Elsőként az osztótól jobbra ülő nyilatkozik. Kér egy lapot, és ennek " +
                "ismeretében emelheti a tétet. Ha úgy ítéli meg, hogy szüksége van még lapra, " +
                "ismét kérhet mindaddig, amíg kedvező pontértéke lesz a kezében. Gyakran " +
                "előfordul, hogy a harmadik vagy negyedik felvett kártyával befuccsol és így " +
                "számára véget ér a játék. Ha megáll a lapkéréssel, ezt \"elég\" vagy \"megállok\" " +
                "mondással jelzi a bankárnak.");
        ruleLayout.addText("Minden játékossal ez a procedúra zajlik. Végül az osztó megfordítja " +
                "saját kártyáját, és mindaddig kér magának lapot, amíg elégnek ítéli azt vagy " +
                "befuccsol.");

        ruleLayout.addText("Ha minden játékos befejezte a lapkérést, a bankár magának is " +
                "kiosztotta a kártyákat, összehasonlítják a kialakult kombinációkat. Aki " +
                "kevesebb pontot ért el, mint a bankár, elveszíti tétjét. Így jár az is, aki a " +
                "bankárral azonos pontot tud bemutatni. Feltett tétjével azonos összeget nyer " +
                "viszont a játékos, amikor több pontot ért el, mint a bankadó.");

        ruleLayout.addSubtitle("A játék menete - osztó ellen");
        ruleLayout.addText("A bankár tetszése szerinti zsetont helyez maga elé, ezzel jelzi, " +
                "hogy milyen mértékben állja a játékos tétjét.");
        ruleLayout.addText("Egy-egy lapot oszt a játékosnak, és magának is. A " +
                "játékosok megnézi a kártyát, és eldönti, hogy milyen tétet kockáztat ebben az " +
                "osztásban.");
        ruleLayout.addText("A játékos köre a fent leírtak szerint zajlik, majd az osztó kér lapot.");
        ruleLayout.addText("Ha a játékos befuccsol, vagy a bankárnál kevesebb pontot ért el, " +
                "elveszíti tétjét. Ha pontszámuk megegyezik, visszakapja a tétet. Ha több " +
                "pontot ért el, feltett tétjével azonos összeget nyer. ");

        ruleLayout.addSubtitle("A lapkérés szabályai");
        // The leading hyphen in each of these strings is literal text that RuleLayout receives as
        // part of the string.
        ruleLayout.addText("-15 pont alatt nem lehet megállni, lapot kell kérni a bankártól");
        ruleLayout.addText("-Akinek pontjai meghaladták a huszonegyet, bedobja lapjait, és " +
                "tétje a bankárhoz kerül. A bankár befuccsolásakor minden még aktív játékos nyer");
        ruleLayout.addText("-Ha egy játékos első és második lapja is ász, ez nem 22, hanem 21 " +
                "pontnak számít. Nem kell neki megvárni az osztó lapjait, azonnal nyer.");
        ruleLayout.addText("-Amikor egy játékos két vagy több lapjának értéke 11, \"óne ászt\" " +
                "mondhat. Ez annyit jelent, hogy ha a következő lapként ászt kap - így 22 ponttal befuccsolna -, " +
                "eldobhatja kártyáit, és új lapot kérhet. (A játékban ez automatikus)");
        ruleLayout.addText("-Aki öt lapból sem fuccsolt be, kívánságára újra kezdheti a " +
                "játékot.");

        ruleLayout.addSource("Forrás: http://www.kartya-jatek.hu/huszonegy/");


        // The activity itself is passed so that RuleLayout's back button can act on it; the button
        // is added after the source line and closes the list.
        ruleLayout.addBackButton(this);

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

        // The home/up arrow starts MainActivity with a plain Intent, since MainActivity finished
        // itself, and finishes this activity.
        if (item.getItemId() == android.R.id.home){
            startActivity(new Intent(this, MainActivity.class));
            finish();
            retVal = true;
        } else {
            // Any other item goes to the superclass, whose result reports whether the item was
            // handled.
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }
}
