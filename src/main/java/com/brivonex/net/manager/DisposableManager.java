/*
 * Process-wide registry of RxJava subscriptions grouped by tag, so all requests under one tag can
 * be disposed together; each method locks the single instance.
 */
package com.brivonex.net.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 按标签管理订阅，用于取消请求
 */
public class DisposableManager {
    private static final DisposableManager INSTANCE = new DisposableManager();
    private final Map<String, List<Disposable>> disposables = new HashMap<>();

    private DisposableManager() {
    }

    public static DisposableManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, Disposable disposable) {
        List<Disposable> list = disposables.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            disposables.put(tag, list);
        }
        list.add(disposable);
    }

    /**
     * Disposes every subscription under the tag.
     */
    public synchronized void clear(String tag) {
        // The list is removed before disposing, so a cleared tag leaves the map and a later add
        // under it starts a fresh list.
        List<Disposable> list = disposables.remove(tag);
        if (list != null) {
            for (Disposable d : list) {
                d.dispose();
            }
        }
    }

    /**
     * Disposes every subscription.
     */
    public synchronized void clear() {
        // Iterates over a copy of the keys because clear(tag) removes entries from the map during
        // the loop.
        for (String tag : new ArrayList<>(disposables.keySet())) {
            clear(tag);
        }
    }
}
