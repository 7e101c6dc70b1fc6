// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): builds and runs a runtime-permission request.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final ComponentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private IPermissionInterceptor mInterceptor;

    private XXPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    /** The app passes its activities, all ComponentActivities. */
    public static XXPermissions with(Context context) {
        // Only an activity context works here; XXPermissions itself looks up the activity behind a
        // wrapping context.
        return new XXPermissions((ComponentActivity) context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /**
     * No manifest check is made on the requested permissions, which XXPermissions makes in debug
     * mode.
     */
    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        List<String> permissions = new ArrayList<>(mPermissions);
        if (isGranted(mActivity, permissions)) {
            callback.onGranted(permissions, true);
            // The interceptor must be set before request here; XXPermissions falls back to its
            // default interceptor when none is given.
            mInterceptor.finishPermissionRequest(mActivity, permissions, true, callback);
            return;
        }
        mInterceptor.launchPermissionRequest(mActivity, permissions, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    /** Each argument is a group of permissions; true when every permission of every group is granted. */
    public static boolean isGranted(Context context, String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            if (!isGranted(context, Arrays.asList(group))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Permission.READ_EXTERNAL_STORAGE) && isGranted(context, Permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(runtimeName(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    /** Before Android 13 the media permissions are covered by READ_EXTERNAL_STORAGE. */
    static String runtimeName(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission.startsWith("android.permission.READ_MEDIA_")) {
            return Permission.READ_EXTERNAL_STORAGE;
        }
        return permission;
    }
}
