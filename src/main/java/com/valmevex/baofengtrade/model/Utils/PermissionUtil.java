/*
 * Wraps Android runtime permission checks for an Activity. requestDeniedPermissions filters the
 * given list through getDeniedPermissions and asks the system only for permissions not yet
 * granted; below API 23 it does nothing. checkPermission answers for one permission and treats any
 * device below API 23 as granted. The outcome of a request arrives in the Activity's
 * onRequestPermissionsResult with the same request code.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static PermissionUtil instance = null;

    /**
     * 获取被拒绝的权限列表
     *
     * @param context 上下文
     * @param perms   需要申请的一组权限
     * @return 如果权限列表为空，直接返回null
     */
    @TargetApi(23)
    public static final List<String> getDeniedPermissions(Activity context, List<String> perms) {
        if (perms == null || perms.size() == 0) return null;
        List<String> denieds = null;
        // Returns an empty list, not null, when every permission is granted. Null comes back only
        // for null or empty input.
        denieds = new ArrayList<>();
        for (String permission : perms) {
            // A permission whose check throws is logged and left out of the result, so it is
            // treated as granted.
            try {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denieds.add(permission);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return denieds;
    }


    /**
     * 请求申请拒绝了的权限列表。该方法在设备版本不小于23时有效
     *
     * @param context     上下文
     * @param requestCode 当前请求码
     * @param deniedPerms 需要申请的一组权限
     */
    @TargetApi(23)
    public static final void requestDeniedPermissions(Activity context, int requestCode, List<String> deniedPerms) {
        if (deniedPerms == null || deniedPerms.size() == 0) {
            return;
        }
        // This check runs before getDeniedPermissions, because the Activity.checkSelfPermission
        // call used there exists only from API 23.
        if (!isAboveMarshmallow()) {
            return;
        }
        List<String> denieds;
        denieds = getDeniedPermissions(context, deniedPerms);
        if (denieds == null || denieds.size() <= 0) return;
        // The list is copied into an array because requestPermissions takes a String[].
        String[] perms = new String[denieds.size()];
        for (int i = 0; i < perms.length; i++) perms[i] = denieds.get(i);
        context.requestPermissions(perms, requestCode);
    }

    /**
     * 判断设备版本是否不小于23
     *
     * @return 版本是安卓M及以上 true
     */
    public static final boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * 检测权限
     *
     * @param context    context
     * @param permission permission
     * @return 是否有对应权限
     */
    public static final boolean checkPermission(Activity context, String permission) {
        // Defaults to granted, and that stays the answer below API 23, where permissions are
        // granted at install.
        Boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {// 权限还没有授予
                    result = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the check reports the permission as missing.
            result = false;
        }
        return result;
    }
}
