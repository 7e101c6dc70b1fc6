/*
 * Base activity that caches findViewById results by id in a map created on first use.
 */
package sina.health.saas.ui;

import android.view.View;

import com.taldania.health.commonlibrary.ui.BaseCommonActivity;

import java.util.HashMap;

/**
 * Saas模块Activity基类
 */

public abstract class BaseSaasActivity extends BaseCommonActivity {

    private HashMap viewCache;

    public View getCachedView(int id) {
        if (null == viewCache) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A stored null reads as a miss, so an id not found earlier is searched for again on every
        // call.
        if (null == view) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
