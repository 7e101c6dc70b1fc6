/*
 * Base activity that registers itself as a back-press listener and gives subclasses a main-thread
 * Handler. onCreate registers it and creates the handler; onDestroy unregisters it, empties the
 * handler's queue and drops it. Messages reach subclasses through handleMessage2.
 */
package com.brivonex.doctor.sdk.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements BackPressListener {

    protected final String tag = getClass().getSimpleName();

    private List<BackPressListener> listeners;

    /**
     * The list is created on the first add and allows duplicates, so adding one listener twice
     * keeps two entries.
     */
    public void addListener(BackPressListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<BackPressListener>();
        }
        listeners.add(listener);
    }

    /**
     * Does nothing if no listener was ever added; otherwise removes one matching entry.
     */
    public void removeListener(BackPressListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private Handler handler;

    /**
     * Created on first call and reused until onDestroy sets the field back to null.
     */
    public Handler getHandler() {
        if (handler == null ) {
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleMessage2(msg);
                }
            };
        }
        return handler;
    }

    /**
     * Empty by default; subclasses override it, and it runs on the main thread.
     */
    protected void handleMessage2(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addListener(this);
        // Called here so the handler exists from creation on.
        getHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListener(this);
        // All pending messages and callbacks posted through this handler are removed, so none
        // run after destroy.
        getHandler().removeCallbacksAndMessages(null);
        // After this, a further getHandler call would build a new Handler.
        handler = null;
    }
}
