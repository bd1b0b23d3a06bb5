/*
 * Shows short toasts with the application context, so no Activity is needed.
 */
package com.symerio.app.freshman.commom.util;

import android.widget.Toast;

import com.symerio.app.freshman.FreshmanApp;

public class ToastUtil {
    public static void showShortToast(String text) {
        Toast.makeText(FreshmanApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
