/*
 * Stand-in for the GDT action SDK's ActionUtils: records each event in GDTAction.EVENTS.
 */
package com.qq.gdt.action;

public class ActionUtils {
    public static void onUpdateLevel(int level) {
        GDTAction.EVENTS.add("UPDATE_LEVEL " + level);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.EVENTS.add("CREATE_ROLE " + roleName);
    }

    /**
     * productName, success and isFirst are ignored in this stub. The GDT SDK reports them with the
     * checkout event.
     */
    public static void onCheckout(String orderId, String productId, String productName, int num,
                                  boolean success, String price, String currency, boolean isFirst) {
        GDTAction.EVENTS.add("CHECKOUT " + orderId + " " + productId + " " + num + " " + price + " " + currency);
    }
}
