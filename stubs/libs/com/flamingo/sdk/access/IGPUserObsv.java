/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears the result of login.
 */
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
