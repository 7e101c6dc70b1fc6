// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * @param permissions the permissions that were granted
     * @param allGranted  whether every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the permissions that were denied
     * @param doNotAskAgain whether the system will no longer show its dialog for one of them
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
