// Stand-in for the Play Games samples' BaseGameUtils helper: simple error dialogs. Unlike the real
// helper, makeSimpleDialog also shows the dialog it makes, as its caller expects it to be seen.
// The stand-in sign-in has no resolution to offer, so resolveConnectionFailure only reports.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows the fallback message and returns false: no resolution was started.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        makeSimpleDialog(activity, fallbackErrorMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
        makeSimpleDialog(activity, activity.getString(errorDescription));
    }
}
