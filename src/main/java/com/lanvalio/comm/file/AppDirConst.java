package com.lanvalio.comm.file;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the shared storage. Each folder is created when asked for.
 */
public class AppDirConst {
    /**
     * Volatile so the double-checked read in get() sees a fully built instance.
     */
    private static volatile AppDirConst sInstance;

    private AppDirConst() {
    }

    public static AppDirConst get() {
        if (sInstance == null) {
            synchronized (AppDirConst.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (sInstance == null) {
                    sInstance = new AppDirConst();
                }
            }
        }
        return sInstance;
    }

    /**
     * Root of the shared storage, without a trailing separator.
     */
    public String getExternalDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The shared Pictures folder where saved images go (so the gallery finds them), ending with a separator.
     */
    public String getImageDir() {
        File dir = new File(getExternalDir(), Environment.DIRECTORY_PICTURES);
        // mkdirs' result is not checked; the path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Callers can append a file name directly: root + "/Pictures/" + name.
        return dir.getAbsolutePath() + File.separator;
    }
}
