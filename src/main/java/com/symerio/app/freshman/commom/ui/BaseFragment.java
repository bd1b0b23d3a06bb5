/*
 * Each time the view is created, a new cancelable loading dialog is built on the host activity
 * captured in onCreateView. Subclasses call hideLoading when their content is ready, and onDestroy
 * dismisses the current dialog.
 */
package com.symerio.app.freshman.commom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerio.app.freshman.R;

/**
 * Base fragment that shows a loading dialog when its view is created.
 */
public class BaseFragment  extends Fragment {
    private Dialog loadingDialog;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showLoading builds its dialog on this field, so it must only be called after
        // onCreateView has run.
        activity = getActivity();
        showLoading();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    public void showLoading(){
        // Each call replaces loadingDialog, so hideLoading dismisses only the most recently shown
        // dialog.
        View loading_view =View.inflate(activity,R.layout.dialog_loading_bg,null);
        loadingDialog = new Dialog(activity,R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(loading_view);
        loadingDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

}
