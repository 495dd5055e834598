/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears the result of initSdk.
 */
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
