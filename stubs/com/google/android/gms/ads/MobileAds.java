// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (the ad service is not served here):
// it only records that the app initialised ads with its app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
