package com.symerio.app.freshman.commom.util;

import android.app.Dialog;
import android.content.Context;

import com.symerio.app.freshman.R;

/**
 * Dialog on the "dialog" style whose content is a layout given at show time.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Sets the layout as the content and shows the dialog, so its views can be looked up after.
     */
    public void setLayout(int layoutId) {
        setContentView(layoutId);
        show();
    }

    public void showLayout(int layoutId) {
        setLayout(layoutId);
    }
}
