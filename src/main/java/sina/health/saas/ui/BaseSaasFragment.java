/*
 * Base fragment that caches lookups in its root view by id. The cache is emptied in onDestroyView,
 * so views from a destroyed hierarchy are not returned once the view is recreated.
 */
package sina.health.saas.ui;

import android.view.View;

import com.taldania.health.commonlibrary.ui.BaseCommonFragment;

import java.util.HashMap;

/**
 * Saas模块Fragment基类
 */


public abstract class BaseSaasFragment extends BaseCommonFragment {

    private HashMap viewCache;

    public View getCachedView(int id) {
        if (null == viewCache) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (null == view) {
            // Before the view exists or after it is destroyed there is no root to search, so null
            // is returned and nothing is cached.
            if (null == getView()) {
                return null;
            }
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (null != viewCache) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
