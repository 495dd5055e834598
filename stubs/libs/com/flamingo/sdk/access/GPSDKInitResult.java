/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): result of initSdk: 0 done, 2 settings missing.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
