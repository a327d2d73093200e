/*
 * A mutable bean of order fields, with a getter and setter for each and a toString that prints
 * them all. The setters store values as given, with no checks, defaults or links between fields:
 * nums, money and total are independent ints, and nothing computes one from another. Unset strings
 * are null and unset ints are 0.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * An order as the SDK server takes it.
 */
public class OrderParams {
    /**
     * uid and ysdkLoginData have the same names as fields in MergeSdkData, but nothing in this
     * class reads them from there; any copying happens outside it.
     */
    private String uid;
    private int nums;
    private int money;
    private int total;
    /**
     * payLevel is an int here, while roleLevel below is a String, so the two levels are not
     * interchangeable without conversion.
     */
    private int payLevel;
    /**
     * gameOrder, mergeOrder and productID are separate strings; the class neither checks nor
     * generates any of them.
     */
    private String gameOrder;
    private String productID;
    private String productName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * notifyUrl is stored as given and is not checked to be a well-formed URL.
     */
    private String notifyUrl;
    /**
     * extension is free text that passes through untouched.
     */
    private String extension;
    private String mergeOrder;
    private String ysdkLoginData;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(int payLevel) {
        this.payLevel = payLevel;
    }

    public String getGameOrder() {
        return gameOrder;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getMergeOrder() {
        return mergeOrder;
    }

    public void setMergeOrder(String mergeOrder) {
        this.mergeOrder = mergeOrder;
    }

    public String getYsdkLoginData() {
        return ysdkLoginData;
    }

    public void setYsdkLoginData(String ysdkLoginData) {
        this.ysdkLoginData = ysdkLoginData;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, uid and ysdkLoginData included as they are; a
        // fresh instance prints "OrderParams{uid=null, nums=0, money=0, total=0, ..." with null
        // for each unset string.
        return "OrderParams{"
                + "uid=" + uid
                + ", nums=" + nums
                + ", money=" + money
                + ", total=" + total
                + ", payLevel=" + payLevel
                + ", gameOrder=" + gameOrder
                + ", productID=" + productID
                + ", productName=" + productName
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", notifyUrl=" + notifyUrl
                + ", extension=" + extension
                + ", mergeOrder=" + mergeOrder
                + ", ysdkLoginData=" + ysdkLoginData
                + "}";
    }
}
