/*
 * Stand-in for the Lebian update SDK (not part of this project). There is no update service
 * here: a query answers at once that no update was found.
 */
package com.excelliance.lbsdk;

import android.content.Context;

public class LebianSdk {
    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        callback.onUpdateResult(NO_UPDATE);
    }
}
