/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): result of login: 0 signed in, 1 failed.
 */
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
