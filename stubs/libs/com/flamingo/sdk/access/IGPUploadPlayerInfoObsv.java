/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears the result of uploadPlayerInfo.
 */
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
