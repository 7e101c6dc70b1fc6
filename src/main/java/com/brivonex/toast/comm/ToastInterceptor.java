package com.brivonex.toast.comm;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Decides before each toast is shown whether it is dropped.
 */
public class ToastInterceptor {

    /**
     * @return true to drop the toast; by default a toast with empty text is dropped
     */
    public boolean intercept(Toast toast, CharSequence text) {
        // ToastUtils.show turns null into "", so a null text is dropped here as well.
        return TextUtils.isEmpty(text);
    }
}
