/*
 * A mutable bean of purchase fields, with one getter and setter for each plus a toString that
 * prints them all. Values are stored as given with no checks. buyNum and price are kept as
 * separate ints, and no total is derived from them here.
 */
package com.cyvatix.mergeSdk.merge.param;

/**
 * A purchase as a game asks for it.
 */
public class PayParams {
    /**
     * buyNum and price take any int, zero or negative included; nothing rejects them.
     */
    private int buyNum;
    private int price;
    private String serverID;
    private String serverName;
    private String userName;
    private String roleID;
    private String roleName;
    /**
     * roleLevel is a String, so a level such as "10" keeps whatever format the caller gives.
     */
    private String roleLevel;
    private String productID;
    private String productName;
    /**
     * orderID is the only order id here; unlike OrderParams there is no separate game or merge
     * order field.
     */
    private String orderID;
    /**
     * extension is free text carried through unchanged.
     */
    private String extension;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order; with buyNum 2 and price 600 the text starts
        // "PayParams{buyNum=2, price=600, ..." and shows null for each unset string.
        return "PayParams{"
                + "buyNum=" + buyNum
                + ", price=" + price
                + ", serverID=" + serverID
                + ", serverName=" + serverName
                + ", userName=" + userName
                + ", roleID=" + roleID
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", productID=" + productID
                + ", productName=" + productName
                + ", orderID=" + orderID
                + ", extension=" + extension
                + "}";
    }
}
