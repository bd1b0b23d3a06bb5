/*
 * Lists one day's attendance records. onCreate reads agent, branch and date from the intent
 * extras, binds the views and calls loadRecords. loadRecords posts the three values as JSON and
 * switches between four views: network error, general error, empty data, or the list backed by
 * AttendanceRecordsAdapter. The extras use the same keys that FreshmanAttendanceActivity puts when
 * a date is tapped.
 */
package com.symerio.app.freshman.commom.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.AttendanceRecordsBean;
import com.symerio.app.freshman.commom.bean.AttendanceRecordsRequestBody;
import com.symerio.app.freshman.commom.net.ApiClient;
import com.symerio.app.freshman.commom.net.NetworkUtil;
import com.symerio.app.freshman.commom.ui.adapter.AttendanceRecordsAdapter;
import com.symerio.app.freshman.commom.util.CustomDialog;
import com.symerio.app.freshman.commom.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 某一天的考勤记录列表
 */
public class FreshmanAttendanceRecordsActivity extends BaseActivity implements View.OnClickListener {
    private View netErrorView;
    private View errorView;
    private View emptyDataView;//无考勤记录
    private ImageView backButton;
    private ListView recordsList;
    private BaseAdapter adapter;
    /**
     * Used only for the -100 response, because BaseActivity's warnDialog is private.
     */
    private CustomDialog warnDialog;

    private String agentNum;
    private String companyNo;
    private String queryTime;

    /**
     * Backing list handed to the adapter; it is filled only on a successful, non-empty response.
     */
    List<AttendanceRecordsBean.InfoBean.ListBean> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_records);
        warnDialog = new CustomDialog(this);
        // Extras must be read before loadRecords, which sends them as the request body.
        readExtras();

        bindViews();
        loadRecords();
    }

    private void readExtras() {
        //从bundle中读取工号、分公司码和查询日期
        Bundle bundle = this.getIntent().getExtras();//得到传过来的bundle
        // Without extras all three fields stay null, and loadRecords then shows the error view
        // without sending a request.
        if (bundle != null) {
            agentNum = bundle.getString("agent_num");//读出数据
            companyNo = bundle.getString("company_no");//读出数据
            queryTime = bundle.getString("query_time");//读出数据
        }
    }

    private void bindViews() {
        netErrorView = findViewById(R.id.include_free_net);
        errorView = findViewById(R.id.include_error);
        emptyDataView = findViewById(R.id.include_free_data);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        recordsList = findViewById(R.id.xListView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new adapter that wraps the shared records list.
     */
    private void setupAdapter() {
        adapter = new AttendanceRecordsAdapter(FreshmanAttendanceRecordsActivity.this, records);
        recordsList.setAdapter(adapter);
    }

    private void loadRecords() {
        // Loading is shown first, and every branch below hides it: offline, missing extras, error
        // and response.
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            hideLoading();
            netErrorView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.GONE);
            recordsList.setVisibility(View.GONE);
        } else {
            netErrorView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.GONE);
            recordsList.setVisibility(View.VISIBLE);

            Gson gson = new Gson();
            AttendanceRecordsRequestBody recordsRequestBody = new AttendanceRecordsRequestBody();
            recordsRequestBody.setAgentNum(agentNum);
            recordsRequestBody.setCompanyNo(companyNo);
            recordsRequestBody.setQueryTime(queryTime);

            Log.i("考勤记录", "点击后agent_num：" + agentNum);
            Log.i("考勤记录", "点击后company_no：" + companyNo);
            Log.i("考勤记录", "点击后query_time：" + queryTime);
            // Any missing extra skips the request entirely and shows only errorView.
            if(agentNum == null || companyNo==null || queryTime==null){
                hideLoading();
                recordsList.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                emptyDataView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }else{
                Map<String, String> map=new HashMap<>();
                map.put("param", gson.toJson(recordsRequestBody));
                // The JSON is sent as one form field named param, with FreshmanApp.token passed
                // alongside it.
                ApiClient.subscribe(ApiClient.getSspService().getPersonalAttendanceRecords(map, FreshmanApp.token), new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        EventLogger.log("getPersonalAttendanceRecords考勤记录------------","请求失败");
                        Log.i("考勤记录", "onError:失败");
                        recordsList.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.GONE);//网络异常
                        emptyDataView.setVisibility(View.GONE);//无记录
                        errorView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onNext(Object response) {
                        handleResponse((AttendanceRecordsBean) response);
                    }

                    public void handleResponse(AttendanceRecordsBean bean) {
                        hideLoading();
                        switch (bean.getRspCode()) {
                            case "0":
                                EventLogger.log("getPersonalAttendanceRecords考勤记录------------","请求成功");
                                EventLogger.log("getPersonalAttendanceRecords考勤记录数据------------",bean.getInfo().toString());
                                Log.i("考勤记录", "onNext:" + bean.getInfo().toString());
                                if (bean.getInfo().getList() != null && bean.getInfo().getList().size() != 0) {
                                    netErrorView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    emptyDataView.setVisibility(View.GONE);
                                    recordsList.setVisibility(View.VISIBLE);
                                    // Records are appended and then the adapter is rebuilt, so the
                                    // list shows them without a notifyDataSetChanged call.
                                    records.addAll(bean.getInfo().getList());
                                    setupAdapter();
                                } else {
                                    recordsList.setVisibility(View.GONE);
                                    netErrorView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    emptyDataView.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "-100":
                                // For -100, errorView is shown under the warning dialog that holds
                                // the server's rspDesc; emptyDataView stays hidden from the
                                // earlier setup.
                                recordsList.setVisibility(View.GONE);
                                netErrorView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                warnDialog.setLayout(R.layout.dialog_verify);//布局
                                TextView tv_warn_msg = warnDialog.findViewById(R.id.tv_warn_msg);
                                tv_warn_msg.setText(bean.getRspDesc());
                                warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        warnDialog.dismiss();
                                    }
                                });
                                break;
                            // Other codes only hide the loading dialog, and the list stays visible
                            // but empty from the setup above.
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }
}
