/*
 * Holds one login answer. The constructors set suc, and only the full constructor fills the user
 * fields. Building a successful token also writes its isReg and isNextDayLogin into the shared
 * MergeData, so the latest success sets those flags. Failure tokens leave the flags as they were.
 */
package com.cyvatix.mergeSdk.merge.verify;

import com.cyvatix.mergeSdk.merge.MergeData;

/**
 * The answer to a login: filled on success, or only a message on failure.
 */
public class SDKToken {
    private boolean suc;
    private String msg;
    private String channelId;
    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    /**
     * loginTime and regTime are ints, stored as given with no conversion.
     */
    private int loginTime;
    private int regTime;
    private int isReg;
    private int isNextDayLogin;
    private String extension;

    /**
     * Every field stays null or 0, suc is false, and MergeData is untouched.
     */
    public SDKToken() {
        this.suc = false;
    }

    public SDKToken(String msg) {
        this.suc = false;
        this.msg = msg;
    }

    /**
     * The only constructor that sets suc to true.
     */
    public SDKToken(String channelId, String userID, String sdkUserID, String username, String sdkUserName,
                    String token, int loginTime, int regTime, int isReg, int isNextDayLogin, String extension) {
        this.suc = true;
        this.channelId = channelId;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.loginTime = loginTime;
        this.regTime = regTime;
        this.isReg = isReg;
        this.isNextDayLogin = isNextDayLogin;
        this.extension = extension;
        // Each successful token overwrites the MergeData flags, even if it is later discarded.
        MergeData.getInstance().setRegFlag(isReg);
        MergeData.getInstance().setNextDayLoginFlag(isNextDayLogin);
    }

    public boolean isSuc() {
        return suc;
    }

    public String getMsg() {
        return msg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUserName() {
        return sdkUserName;
    }

    public String getToken() {
        return token;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public int getRegTime() {
        return regTime;
    }

    public int getIsReg() {
        return isReg;
    }

    public int getIsNextDayLogin() {
        return isNextDayLogin;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        // Prints only suc, msg, userID, username, token and isReg; the other fields are left out.
        return "SDKToken{suc=" + suc + ", msg=" + msg + ", userID=" + userID + ", username=" + username
                + ", token=" + token + ", isReg=" + isReg + "}";
    }
}
