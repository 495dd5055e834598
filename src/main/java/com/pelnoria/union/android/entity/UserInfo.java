/*
 * Holds a logged-in user's data: a token, the user and game ids, the channel's id, user id, login
 * name, nickname and avatar URL, an extension value and a first-login flag. Each field is set and
 * read through its own accessor with no checks, so strings that were never set stay null.
 */
package com.pelnoria.union.android.entity;

/**
 * 用户信息
 *  
 */
public class UserInfo {
    /**
     * Only stored here. This class neither checks nor refreshes it.
     */
    private String token;               //验证登录
    private String avatarUrl;           //用户头像url
    private String channelNickname;     //渠道昵称
    private String extension;           //透传字段
    private String channelId;           //渠道id
    private String channelUserId;       //渠道用户id
    private String channelUsername;     //渠道用户登录名
    private String userId;              //用户id
    private String gameId;              //游戏id

    /**
     * Stays false unless setFirstLogin is called. It is read through getFirstLogin rather than an
     * isFirstLogin-style getter.
     */
    private boolean isFirstLogin = false;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelUsername(String channelUsername) {
        this.channelUsername = channelUsername;
    }

    public void setChannelNickname(String channelNickname) {
        this.channelNickname = channelNickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelNickname() {
        return channelNickname;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public String getExtension() {
        return extension;
    }

    public boolean getFirstLogin() {
        return isFirstLogin;
    }

    public String getGameId() {
        return gameId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
