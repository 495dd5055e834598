/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears the result of buy.
 */
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
