// Stand-in for PrivacySentry (privacy-call recorder; the library is not served by any registry).
package com.yl.lib.sentry.hook;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.yl.lib.sentry.hook.util.PrivacyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the privacy-sensitive calls the app's proxies report, noting whether each came before
 * the privacy dialog was shown and before the user agreed (visitor mode). With enableFileResult,
 * the records are written to a text file in the app's files directory when the watch time is over,
 * and the callback gets the file's path.
 */
public class PrivacySentry {

    public static final class Privacy {

        private static final List<String> RECORDS = new ArrayList<>();
        private static Application sApplication;
        private static PrivacySentryBuilder sBuilder;
        private static volatile boolean sPrivacyShow;
        private static volatile boolean sVisitorModel = true;

        private Privacy() {
        }

        public static void init(Application application, PrivacySentryBuilder builder) {
            sApplication = application;
            sBuilder = builder;
            PrivacyLog.Log_2.i("init, watch time " + builder.getWatchTime() + " ms, file result "
                    + builder.isEnableFileResult());
            if (builder.isEnableFileResult()) {
                Thread thread = new Thread(() -> {
                    try {
                        Thread.sleep(builder.getWatchTime());
                    } catch (InterruptedException e) {
                        return;
                    }
                    String path = writeResult();
                    PrivacyResultCallBack callBack = builder.getResultCallBack();
                    if (path == null || callBack == null) {
                        return;
                    }
                    if (builder.isSyncDebug()) {
                        new Handler(Looper.getMainLooper()).post(() -> callBack.onResultCallBack(path));
                    } else {
                        callBack.onResultCallBack(path);
                    }
                }, "PrivacySentry");
                thread.setDaemon(true);
                thread.start();
            }
        }

        /**
         * The privacy dialog has been shown; calls recorded from now on are no longer "before".
         */
        public static void updatePrivacyShow() {
            sPrivacyShow = true;
        }

        /**
         * The user has agreed; the app leaves visitor mode.
         */
        public static void closeVisitorModel() {
            sVisitorModel = false;
        }

        /**
         * Adds one call to the records.
         */
        public static void record(String funName, String desc) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            String line = time + "\t" + funName + "\t" + desc + "\t"
                    + (sPrivacyShow ? "after privacy shown" : "before privacy shown") + "\t"
                    + (sVisitorModel ? "visitor" : "agreed");
            synchronized (RECORDS) {
                RECORDS.add(line);
            }
            PrivacyLog.Log_2.i(funName + ": " + desc);
        }

        private static String writeResult() {
            File file = new File(sApplication.getFilesDir(), sBuilder.getResultFileName() + ".txt");
            try (Writer writer = new FileWriter(file)) {
                synchronized (RECORDS) {
                    for (String line : RECORDS) {
                        writer.write(line);
                        writer.write('\n');
                    }
                }
            } catch (IOException e) {
                PrivacyLog.Log_2.i("result file not written: " + e);
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
