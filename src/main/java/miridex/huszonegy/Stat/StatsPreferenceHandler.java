/*
 * Keeps the game statistics in one shared instance: win, draw and loss counts split by the two
 * game modes, plus the lowest and highest point totals seen. loadStoredData fills the public
 * fields from the default SharedPreferences, and gameOver classifies one finished game, bumps the
 * matching counter, updates the extremes and writes all fields back through saveData. Because
 * saveData writes whatever is in memory, stored totals build on earlier sessions only if
 * loadStoredData ran before gameOver. Each counter is stored under its prefix string followed by
 * the mode's enum name.
 */
package miridex.huszonegy.Stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import miridex.huszonegy.game_logic.Huszonegy;

/**
 * Tarolja es kezeli a statisztika ertekeit
 *
 */

public class StatsPreferenceHandler {

    /**
     * Ketsz fields are read and written with the EGYSZEMELYES key, Negysz fields with the
     * NEGYSZEMELYES key.
     */
    public int gyozelemKetsz;
    public int gyozelemNegysz;
    public int dontetlenKetsz;
    public int dontetlenNegysz;
    public int veresegKetsz;
    public int veresegNegysz;

    public int egyszerreMaxSzerzettPont;
    public int egyszerreMaxVesztettPont;

    /**
     * loadStoredData defaults minPont to 100 and maxPont to 0, so the first recorded game with a
     * score between 0 and 100 sets both extremes.
     */
    public int minPont;
    public int maxPont;

    String gyozelemStr = "gyozelem";
    String dontetlenStr = "dontetlen";
    String veresegStr = "vereseg";

    String minStr = "minPont";
    String maxStr = "maxPont";

    private StatsPreferenceHandler(Context c) {
        context = c;
    }

    /**
     * The context from the first call is kept for every later preference read and write; contexts
     * passed on later calls are ignored.
     */
    public static StatsPreferenceHandler getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new StatsPreferenceHandler(context);
        }
        return ourInstance;
    }

    private static StatsPreferenceHandler ourInstance;
    private Context context;



    public int getOsszGyozelem() {
        return gyozelemKetsz + gyozelemNegysz;
    }
    public int getOsszVereseg() {
        return veresegKetsz + veresegNegysz;
    }
    public int getOsszDontetlen() {
        return dontetlenKetsz + dontetlenNegysz;
    }


    public void loadStoredData() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Key is prefix plus mode name, e.g. gyozelemStr followed by EGYSZEMELYES.name(); a key
        // never saved reads as 0.
        gyozelemKetsz = prefs.getInt(gyozelemStr + Huszonegy.Mode.EGYSZEMELYES.name(), 0);
        gyozelemNegysz = prefs.getInt(gyozelemStr + Huszonegy.Mode.NEGYSZEMELYES.name(), 0);

        dontetlenKetsz = prefs.getInt(dontetlenStr + Huszonegy.Mode.EGYSZEMELYES.name(), 0);
        dontetlenNegysz = prefs.getInt(dontetlenStr + Huszonegy.Mode.NEGYSZEMELYES.name(), 0);

        veresegKetsz = prefs.getInt(veresegStr + Huszonegy.Mode.EGYSZEMELYES.name(), 0);
        veresegNegysz = prefs.getInt(veresegStr + Huszonegy.Mode.NEGYSZEMELYES.name(), 0);

        minPont = prefs.getInt(minStr, 100);
        maxPont = prefs.getInt(maxStr, 0);

    }

    private void saveData() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt(gyozelemStr + Huszonegy.Mode.EGYSZEMELYES.name(), gyozelemKetsz);
        editor.putInt(gyozelemStr + Huszonegy.Mode.NEGYSZEMELYES.name(), gyozelemNegysz);

        editor.putInt(dontetlenStr + Huszonegy.Mode.EGYSZEMELYES.name(), dontetlenKetsz);
        editor.putInt(dontetlenStr + Huszonegy.Mode.NEGYSZEMELYES.name(), dontetlenNegysz);

        editor.putInt(veresegStr + Huszonegy.Mode.EGYSZEMELYES.name(), veresegKetsz);
        editor.putInt(veresegStr + Huszonegy.Mode.NEGYSZEMELYES.name(), veresegNegysz);

        editor.putInt(maxStr, maxPont);
        editor.putInt(minStr, minPont);

        // apply writes to disk in the background, so gameOver returns without waiting for storage.
        editor.apply();
    }

    /**
     * Only the sign of difference decides the outcome. Example: difference 3, pont 45, mode
     * NEGYSZEMELYES, with min 100 and max 0 loaded, gives gyozelemNegysz plus one, maxPont 45 and
     * minPont 45.
     */
    public void gameOver(int difference, int pont, Huszonegy.Mode mode) {

        Eredmeny result;
        if (difference > 0)
            result = Eredmeny.GYOZELEM;
        else if (difference < 0)
            result = Eredmeny.VERESEG;
        else
            result = Eredmeny.DONTETLEN;

        switch (result) {
            case GYOZELEM:
                switch (mode) {
                    case EGYSZEMELYES:
                        gyozelemKetsz++;
                        break;

                    case NEGYSZEMELYES:
                        gyozelemNegysz++;
                        break;
                }
                break;

            case DONTETLEN:
                switch (mode) {
                    case EGYSZEMELYES:
                        dontetlenKetsz++;
                        break;

                    case NEGYSZEMELYES:
                        dontetlenNegysz++;
                        break;
                }
                break;

            case VERESEG:
                switch (mode) {
                    case EGYSZEMELYES:
                        veresegKetsz++;
                        break;

                    case NEGYSZEMELYES:
                        veresegNegysz++;
                        break;
                }
                break;
        }


        if (pont > maxPont)
            maxPont  = pont;

        // Checked independently of the max test, so a single game can set both extremes.
        if (pont < minPont)
            minPont = pont;

        saveData();

    }

    enum Eredmeny {GYOZELEM, DONTETLEN, VERESEG}
}
