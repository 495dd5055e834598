/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears the result of exit.
 */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
