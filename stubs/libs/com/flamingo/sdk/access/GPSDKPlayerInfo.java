/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): the player's role as the game reports it (mType 100 login, 101 level up, 102 created, 103 left).
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
    public int mType;
}
