/*
 * Base fragment for the home module that remembers view lookups on its root view in a map keyed by
 * view id, and empties that map in onDestroyView.
 */
package sina.health.home.ui;

import android.view.View;

import com.taldania.health.commonlibrary.ui.BaseCommonFragment;

import java.util.HashMap;

/**
 * Home 基础ViewFragment
 */
public abstract class BaseHomeFragment extends BaseCommonFragment {
    private HashMap viewCache;

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = this.getView();
            // Before the root view exists, or after it is destroyed, this returns null and caches
            // nothing.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so clearing the map forces fresh lookups
        // once the view is recreated.
        this.clearViewCache();
    }
}
