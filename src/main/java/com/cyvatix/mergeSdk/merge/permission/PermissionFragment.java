/*
 * Receives the outcome of a runtime permission request with code 0x42 and turns it into
 * PermissionCallback events. onRequestPermissionsResult asks PermissionChecker which of the
 * returned permissions are still denied; if none are, it calls onGranted, otherwise
 * handleDeniedPermissions reports denials as onNeverAskAgain or onDenied. The instance is retained
 * across configuration changes, and onDestroy drops its activity and callback references.
 */
package com.cyvatix.mergeSdk.merge.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * 权限申请fragment
 */

public class PermissionFragment extends Fragment {

    private Activity activity;

    private PermissionCallback callback;

    /**
     * Adds a fragment to the activity and asks it for the permissions; the answer reaches callback.
     */
    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.activity = activity;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, 0x42);
    }

    /**
     * 通知授权事件
     */
    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 遍历拒绝权限
     */
    private void handleDeniedPermissions(String[] permissions) {

        for (int i = 0; i < permissions.length; i++) {

            // Below Android M no rationale check is made, so no denial callback is sent for any
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean shouldShow = shouldShowRequestPermissionRationale(permissions[i]);

                // A false rationale answer is treated as "never ask again"; a true one as a plain
                // denial.
                if (!shouldShow) {
                    //权限被拒绝
                    callback.onNeverAskAgain();
                } else {
                    //未设置当前权限的所有选项，但是没有被拒绝
                    callback.onDenied();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps its activity and callback fields while the host activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        activity = null;
        callback = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //返回授权请求结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are ignored without calling the callback.
        if (requestCode != 0x42) {
            return;
        }
        List<String> permissionList = PermissionChecker.getDeniedPermissions(activity, permissions);
        if (permissionList.size() > 0) {
            //还有权限未同意
            handleDeniedPermissions(permissionList.toArray(new String[0]));
            return;
        }
        notifyGranted();
    }

}
