// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection, with its
// error code. The stand-in sign-in never fails, so only the callback signature needs it.
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
