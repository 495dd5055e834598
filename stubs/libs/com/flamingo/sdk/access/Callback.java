/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hands over the API once it is ready.
 */
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
