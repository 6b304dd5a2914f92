package miridex.huszonegy.online.helpers;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import miridex.huszonegy.R;
import miridex.huszonegy.online.OnlineGameActivity;

/**
 * Loads the banner ad at the bottom of the online button screen.
 */
public class OnlineAdLoader {

    OnlineGameActivity activity;
    AdView adView;

    /**
     * Needs the activity's layout, since the ad goes into onlineAdLayout.
     */
    public OnlineAdLoader(OnlineGameActivity activity) {
        this.activity = activity;

        adView = new AdView(activity);
        ((ViewGroup) activity.findViewById(R.id.onlineAdLayout)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
