/*
 * A bean filled through setters. Only uuid, username and sessionId can be read back through
 * getters; the rest appear only in toString.
 */
package com.cyvatix.sdk.inner.base;

/** What the game's listener gets on a successful login. */
public class LoginResult {
    private String uuid;
    private String nickname;
    private String username;
    private String sessionId;
    private String trueNameType;
    private boolean trueNameSwitch;
    /**
     * isTrueName and adult are Boolean objects, so they can stay null as a third, unset state,
     * unlike trueNameSwitch and oldUser, which default to false.
     */
    private Boolean isTrueName;
    private boolean oldUser;
    private Boolean adult;
    /**
     * ControlCenter sets extension to the whole login response as JSON text.
     */
    private String extension;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTrueNameType(String trueNameType) {
        this.trueNameType = trueNameType;
    }

    public void setTrueNameSwitch(boolean trueNameSwitch) {
        this.trueNameSwitch = trueNameSwitch;
    }

    public void setIsTrueName(Boolean isTrueName) {
        this.isTrueName = isTrueName;
    }

    public void setOldUser(boolean oldUser) {
        this.oldUser = oldUser;
    }

    public void setAdult(Boolean adult) {
        this.adult = adult;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Prints every field, so a null Boolean shows as "null"; after ControlCenter's login the
        // true-name and adult fields are still at their defaults.
        return "LoginResult{uuid=" + uuid + ", username=" + username + ", nickname=" + nickname
                + ", sessionId=" + sessionId + ", trueNameType=" + trueNameType
                + ", trueNameSwitch=" + trueNameSwitch + ", isTrueName=" + isTrueName
                + ", oldUser=" + oldUser + ", adult=" + adult + ", extension=" + extension + "}";
    }
}
