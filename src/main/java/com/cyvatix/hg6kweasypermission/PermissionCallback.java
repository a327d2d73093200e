package com.cyvatix.hg6kweasypermission;

import java.util.List;

public abstract class PermissionCallback {

    /**
     * 所有权限全部给予
     */
    public void onPermissionsAccess(int requestCode) {
        Logger.log("onPermissionsAccess：code =" + requestCode);
    }

    /**
     * 权限申请被拒绝
     */
    public void onPermissionsDismiss(int requestCode, List<String> deniedPermissions) {
        Logger.log("onPermissionsDismiss：code =" + requestCode + " " + deniedPermissions.toString());
    }

    /**
     * 有强制询问不再询问权限拒绝
     */
    public boolean onDismissAsk(int requestCode, List<String> deniedPermissions) {
        Logger.log("onDismissAsk：code =" + requestCode + " " + deniedPermissions.toString());
        return false;
    }

}
