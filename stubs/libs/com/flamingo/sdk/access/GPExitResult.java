/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): result of exit: 1 the player chose to exit.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
