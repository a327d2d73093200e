/*
 * A mutable bean of a role report naming the user, role and server, with a getter and setter for
 * each field and a toString of all of them. Nothing here checks or derives values.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * The role data a game reports.
 */
public class UserExtraData {
    /**
     * dataType is a bare int; this class defines no constants for it and accepts any value.
     */
    private int dataType;
    private String userID;
    /**
     * payLevel is an int, while roleLevel below is a String.
     */
    private int payLevel;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * roleCTime is the one long field; it is stored as given, with no unit conversion here.
     */
    private long roleCTime;
    private String serverID;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(int payLevel) {
        this.payLevel = payLevel;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // A fresh instance prints "UserExtraData{dataType=0, userID=null, payLevel=0, ..." because
        // unset ints and the long are 0 and unset strings are null.
        return "UserExtraData{"
                + "dataType=" + dataType
                + ", userID=" + userID
                + ", payLevel=" + payLevel
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", roleCTime=" + roleCTime
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + "}";
    }
}
