/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): result of uploadPlayerInfo: 0 taken, 1 refused.
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
