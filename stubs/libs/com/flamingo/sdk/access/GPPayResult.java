/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): result of buy: 0 paid, 4 cancelled by the player, -2 bad parameters.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
