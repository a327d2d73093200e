/*
 * Keeps, in one lazily made shared instance, the values the merge SDK's init and login write and
 * its requests read back. Most fields are plain setter and getter pairs. The device fields have
 * only getters and are filled solely by setContext, so they stay null until it runs. Calling
 * setContext again re-reads them from the new context, but the udid stays the same because it
 * comes from the id stored in preferences.
 */
package com.cyvatix.mergeSdk.merge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * What the merge SDK's init and login set: the game's ids and key, the channel ids for each kind
 * of call, the session token and uid, and the device fields read when the context is set.
 */
public class MergeSdkData {
    /**
     * Created on the first getInstance call and kept for the life of the process; no method here
     * clears it.
     */
    private static MergeSdkData instance;

    private Context context;
    private int appId;
    private String appKey;
    private String sdkChannelId;
    private int subChannelId;
    private int loginChannelId;
    private int loginSubChannelId;
    private int payChannelId;
    private int paySubChannelId;
    private int checkPayChannelId;
    private int checkPaySubChannelId;
    private String sdkVersion;
    private String gameVersion;
    private String token;
    private String uid;
    private String ysdkLoginData;
    private boolean sdkChannel;
    private String udid;
    private String androidId;
    private String imei;
    private String mac;
    private String networkType;
    private String userAgent;

    /**
     * The first caller creates the instance and every later caller gets the same one, so a value
     * set in one place is seen everywhere.
     */
    public static MergeSdkData getInstance() {
        if (instance == null) {
            instance = new MergeSdkData();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the context and reads this device's fields from it.
     */
    public void setContext(Context context) {
        this.context = context;
        // creatUUID returns the id saved in the "merge_sdk" preferences and makes one only on the
        // first run, so the udid stays the same across launches until the app's data is cleared.
        this.udid = SDKTools.creatUUID(context);
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // imei and mac are set to empty strings here and never read from the device, so after
        // setContext callers get "" rather than null.
        this.imei = "";
        this.mac = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Guards both a missing ConnectivityManager and no active network; either case yields
        // "NONE", otherwise the network's type name, such as WIFI or MOBILE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        this.networkType = info == null ? "NONE" : info.getTypeName();
        // The "" fallback keeps userAgent non-null once setContext has run.
        this.userAgent = System.getProperty("http.agent", "");
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The SDK channel id is kept as a String, while the sub-channel and the per-call channel ids
     * below are ints.
     */
    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    /**
     * Login, pay and pay-check each have their own channel and sub-channel pair, set and read
     * independently; nothing here copies one into another.
     */
    public int getLoginChannelId() {
        return loginChannelId;
    }

    public void setLoginChannelId(int loginChannelId) {
        this.loginChannelId = loginChannelId;
    }

    public int getLoginSubChannelId() {
        return loginSubChannelId;
    }

    public void setLoginSubChannelId(int loginSubChannelId) {
        this.loginSubChannelId = loginSubChannelId;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
    }

    public int getPaySubChannelId() {
        return paySubChannelId;
    }

    public void setPaySubChannelId(int paySubChannelId) {
        this.paySubChannelId = paySubChannelId;
    }

    public int getCheckPayChannelId() {
        return checkPayChannelId;
    }

    public void setCheckPayChannelId(int checkPayChannelId) {
        this.checkPayChannelId = checkPayChannelId;
    }

    public int getCheckPaySubChannelId() {
        return checkPaySubChannelId;
    }

    public void setCheckPaySubChannelId(int checkPaySubChannelId) {
        this.checkPaySubChannelId = checkPaySubChannelId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYsdkLoginData() {
        return ysdkLoginData;
    }

    public void setYsdkLoginData(String ysdkLoginData) {
        this.ysdkLoginData = ysdkLoginData;
    }

    /**
     * Defaults to false, and nothing in this class derives it from the channel ids.
     */
    public boolean isSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(boolean sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    /**
     * Null until setContext has run.
     */
    public String getUdid() {
        return udid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
