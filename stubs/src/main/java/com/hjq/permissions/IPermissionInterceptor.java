// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): hooks around a permission request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    /** Starts the system request for the permissions not yet granted. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionRequester.launch(activity, allPermissions, this, callback);
    }

    /** Called last, once per request; skipRequest is true when everything was already granted. */
    void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                 OnPermissionCallback callback);
}
