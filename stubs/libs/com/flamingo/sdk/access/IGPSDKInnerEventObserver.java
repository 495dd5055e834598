/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hears what the player does inside the channel's own screens.
 */
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
