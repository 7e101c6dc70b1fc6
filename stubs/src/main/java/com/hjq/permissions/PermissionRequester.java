// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): asks the system through the activity's result registry.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class PermissionRequester {
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final ComponentActivity mActivity;
    private final List<String> mAllPermissions;
    private final IPermissionInterceptor mInterceptor;
    private final OnPermissionCallback mCallback;

    private PermissionRequester(ComponentActivity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
                                OnPermissionCallback callback) {
        mActivity = activity;
        mAllPermissions = new ArrayList<>(allPermissions);
        mInterceptor = interceptor;
        mCallback = callback;
    }

    static void launch(Activity activity, List<String> allPermissions, IPermissionInterceptor interceptor,
                       OnPermissionCallback callback) {
        // the app's activities are all ComponentActivities
        new PermissionRequester((ComponentActivity) activity, allPermissions, interceptor, callback).start();
    }

    private void start() {
        if (mAllPermissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + mActivity.getPackageName()));
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                // Each request is registered straight on the activity's result registry under a
                // fresh key, whereas XXPermissions adds a hidden fragment to the activity to make
                // it.
                launcher[0] = mActivity.getActivityResultRegistry().register(nextKey(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    requestRuntimePermissions();
                });
                launcher[0].launch(intent);
                return;
            }
        }
        requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
        List<String> names = new ArrayList<>();
        for (String permission : mAllPermissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    addOnce(names, Permission.READ_EXTERNAL_STORAGE);
                    addOnce(names, Permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (!XXPermissions.isGranted(mActivity, permission)) {
                addOnce(names, XXPermissions.runtimeName(permission));
            }
        }
        if (names.isEmpty()) {
            finishRequest();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register(nextKey(), new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher[0].unregister();
            finishRequest();
        });
        launcher[0].launch(names.toArray(new String[0]));
    }

    private static String nextKey() {
        return "XXPermissions#" + sNextKey.getAndIncrement();
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private void finishRequest() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : mAllPermissions) {
            if (XXPermissions.isGranted(mActivity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !mActivity.shouldShowRequestPermissionRationale(XXPermissions.runtimeName(permission))) {
                    doNotAskAgain = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            mCallback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            mCallback.onDenied(denied, doNotAskAgain);
        }
        mInterceptor.finishPermissionRequest(mActivity, mAllPermissions, false, mCallback);
    }
}
