/*
 * Filters a set of permission names down to those the context currently lacks.
 */
package com.cyvatix.mergeSdk.merge.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查
 */

public class PermissionChecker {
    /**
     * Returns a new list, never null, holding each permission that ContextCompat reports as
     * PERMISSION_DENIED, in input order and with duplicates kept; an empty argument gives an empty
     * list.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {

        List<String> permissionList = new ArrayList<>();

        //没有申请权限
        if (permissions.length == 0) {
            return permissionList;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }
}
