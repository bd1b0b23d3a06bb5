/*
 * Shared base for the app's activities. onCreate registers the activity on the default EventBus
 * and copies the cached login and staff profile into FreshmanApp's static fields when b.a() is
 * non-null. It also records the activity with ActivityTracker and builds one loading dialog and
 * one warning dialog that the activity reuses. Subclasses wrap network requests in showLoading and
 * hideLoading, and popupSessionWindow fills the warning dialog from SessionInfo events. onDestroy
 * dismisses the loading dialog and unregisters from EventBus, and finish removes the activity from
 * ActivityTracker.
 */
package com.symerio.app.freshman.commom.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.replugin.b;
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;
import com.seldavia.function.txxpluginsdk.user.TXXUserDBHelper;
import com.seldavia.function.txxpluginsdk.user.TXXUserSPManager;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.session.SessionInfo;
import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.util.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends PluginAppCompatActivity {
    private Dialog loadingDialog;//加载中对话框
    private CustomDialog warnDialog;//确认弹窗，带"知道了"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus needs at least one @Subscribe method on the registered class, and
        // popupSessionWindow supplies it for every subclass. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // loadUserInfo runs only when b.a() returns non-null; otherwise FreshmanApp's user fields
        // keep whatever values they already held.
        if (b.a() != null) {
            loadUserInfo();
        }

        // Paired with removeActivity in finish, so the tracker entry lasts until finish is called
        // on this activity.
        ActivityTracker.getInstance().addActivity(this);

        //加载中对话框
        initLoadingDialog();
        // Created once per activity and reused by popupSessionWindow for every SessionInfo event.
        warnDialog = new CustomDialog(this);//确认弹窗，带"知道了"
    }

    /**
     * Runs on the main thread because it touches views. Events whose isLoggedIn is false are
     * ignored; for the rest, the dialog's message is set to the session token and its button only
     * dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popupSessionWindow(SessionInfo sessionInfo) {
        if (sessionInfo.isLoggedIn()) {
            // setLayout must come before the findViewById calls, since the message text and button
            // views belong to dialog_verify.
            warnDialog.setLayout(R.layout.dialog_verify);//布局
            // 设置确认事件
            TextView tv_warn_msg = warnDialog.findViewById(R.id.tv_warn_msg);
            tv_warn_msg.setText(sessionInfo.getToken());
            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warnDialog.dismiss();
                }
            });
        }
    }

    /**
     * Token and staff key fall back to "" when null, so FreshmanApp.token and staffKey are
     * never null after this. The cache lookup needs a non-empty staffKey.
     */
    private void loadUserInfo() {
        FreshmanApp.token = TXXUserSPManager.getInstance(FreshmanApp.getContext()).getToken() == null ?
                "" : TXXUserSPManager.getInstance(FreshmanApp.getContext()).getToken();
        FreshmanApp.staffKey = TXXUserSPManager.getInstance(FreshmanApp.getContext()).getStaffBuidler() == null ?
                "" : TXXUserSPManager.getInstance(FreshmanApp.getContext()).getStaffBuidler();
        if (!TextUtils.isEmpty(FreshmanApp.staffKey)) {
            // The cached user is looked up by staffKey; with no cache entry, every profile field
            // in FreshmanApp keeps its previous value rather than being cleared.
            TXXUser txxUser = TXXUserDBHelper.getInstance(FreshmanApp.getContext()).getUserFromCache(FreshmanApp.staffKey);
            if (txxUser != null) {
                FreshmanApp.roles = txxUser.getRoles();
                FreshmanApp.staffNumber = txxUser.getStaffNumber();
                FreshmanApp.channel = txxUser.getChannel();
                FreshmanApp.address = txxUser.getAddress();
                FreshmanApp.orgCode = txxUser.getOrgCode();
                FreshmanApp.orgDesc = txxUser.getOrgDesc();
                FreshmanApp.name = txxUser.getName();
                FreshmanApp.nickName = txxUser.getNickName();
                FreshmanApp.agtype = txxUser.getAgtype();
                FreshmanApp.cardSeq = txxUser.getCardSeq();
                FreshmanApp.cardType = txxUser.getCardType();
                FreshmanApp.employeeNumber = txxUser.getEmployeeNumber();
                FreshmanApp.enterDate = txxUser.getEnterDate();
                FreshmanApp.gender = txxUser.getGender();
                FreshmanApp.headUrl = txxUser.getHeadUrl();
                FreshmanApp.highestEdu = txxUser.getHighestEdu();
                FreshmanApp.honorDesc = txxUser.getHonorDesc();
                FreshmanApp.mobile = txxUser.getMobile();
                FreshmanApp.password = txxUser.getPassword();
                FreshmanApp.rankDesc = txxUser.getRankDesc();
                FreshmanApp.workLife = txxUser.getWorkLife();
                FreshmanApp.ucmCompanyCode = txxUser.getUcmCompanyCode();
                FreshmanApp.ucmEmployNo = txxUser.getUcmEmployNo();
                FreshmanApp.totalCustomerNum = txxUser.getTotalCustomerNum();
                FreshmanApp.totalPolicyNum = txxUser.getTotalPolicyNum();
                FreshmanApp.branchType = txxUser.getBranchType();
                FreshmanApp.receiptno = txxUser.getReceiptno();
            }
        }
    }


    /**
     * 切换为默认字体和大小
     */
    @Override
    public Resources getResources() {
        // A fresh Configuration after setToDefaults has font scale 1, so text sizes ignore the
        // system font-size setting. The update is applied on every lookup, not once.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();//设置为默认
        res.updateConfiguration(config, res.getDisplayMetrics() );
        return res;
    }

    public void hideLoading(){
        // Does nothing when the dialog was never built. Also runs while finishing, so onDestroy
        // does not leak the dialog's window.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Built once per activity. It is cancelable, so the back key can close it before a request
     * returns.
     */
    private void initLoadingDialog(){
        View loading_view = View.inflate(this, R.layout.dialog_loading_bg, null);
        loadingDialog = new Dialog(this,R.style.dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(loading_view);
    }

    public void showLoading(){
        // Showing a dialog for a finishing activity can fail for lack of a valid window, so that
        // case is skipped.
        if(loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Matches the register in onCreate; EventBus throws when the same object is registered
        // twice, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish(){
        // The tracker drops the activity as soon as it starts closing, before onDestroy runs.
        super.finish();
        ActivityTracker.getInstance().removeActivity(this);
    }
}
