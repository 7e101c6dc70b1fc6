// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the permission names the app asks for.
package com.hjq.permissions;

/**
 * Holds only a few of the library's permission constants; each value is the standard Android
 * permission string.
 */
public final class Permission {
    private Permission() {
    }

    /** Special permission: granted in the system settings page, not through the request dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
}
