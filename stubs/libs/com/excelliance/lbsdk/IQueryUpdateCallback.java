/*
 * Stand-in for the Lebian update SDK (not part of this project): the callback of an update query.
 */
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
