package com.brivonex.dialog.comm;

/**
 * What a dialog's own views and buttons are handed, to close it.
 */
public interface IDialog {
    /**
     * CommDialog satisfies this with the dismiss it inherits from Dialog.
     */
    void dismiss();
}
