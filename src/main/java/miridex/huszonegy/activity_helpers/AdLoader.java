/*
 * Loads the two banner ad views of MainActivity, each found by id and each given its own AdRequest
 * that registers the same fixed list of test devices.
 */
package miridex.huszonegy.activity_helpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import miridex.huszonegy.MainActivity;
import miridex.huszonegy.R;

public class AdLoader {
    MainActivity activity;
    AdView secondAdView;
    public AdLoader(MainActivity activity) {
        this.activity = activity;
    }


    public void loadAds() {
        loadBannerAd();

        // secondAdView is looked up only here, so loadBetweenRoundsAd works only after loadAds has
        // run once; before that the field is null.
        secondAdView = (AdView) activity.findViewById(R.id.adView2);
        loadBetweenRoundsAd();
    }

    /**
     * Public so the second view can be reloaded later with a fresh request without touching the
     * first banner.
     */
    public void loadBetweenRoundsAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2ECF38AE991EF16444418C419F22D448")
                .addTestDevice("FB3A31EB070773BE1595A197784A64C4")
                .addTestDevice("F4DE001D7D4232F34E3DC34B63ED313C")
                .addTestDevice("F4A8AC6414EC03716204EA7E38D74D0E")
                .addTestDevice("7DA1E6A5D24031F15BEA833B54FAB15B")
                .build();
        secondAdView.loadAd(adRequest);
    }

    private void loadBannerAd() {
        AdView mAdView = (AdView) activity.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2ECF38AE991EF16444418C419F22D448")
                .addTestDevice("FB3A31EB070773BE1595A197784A64C4")
                .addTestDevice("F4DE001D7D4232F34E3DC34B63ED313C")
                .addTestDevice("F4A8AC6414EC03716204EA7E38D74D0E")
                .addTestDevice("7DA1E6A5D24031F15BEA833B54FAB15B")

                .build();
        mAdView.loadAd(adRequest);

    }
}
