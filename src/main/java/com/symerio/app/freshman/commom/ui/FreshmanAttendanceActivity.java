/*
 * Shows a monthly attendance calendar for the logged-in agent. onCreate builds the views, and when
 * the network is up it takes the agent and branch codes from FreshmanApp, wires date taps and
 * calls loadAttendance. loadAttendance posts the current-month query as JSON; on rspCode "0" it
 * marks the attended dates on the calendar and fills in the day count and attendance rate. Tapping
 * a day that is not after today opens FreshmanAttendanceRecordsActivity with the agent, branch and
 * yyyyMMdd date as extras. initViews must set queryMonth before loadAttendance runs.
 */
package com.symerio.app.freshman.commom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.PersonalAttendanceBean;
import com.symerio.app.freshman.commom.bean.PersonalAttendanceOtherBean;
import com.symerio.app.freshman.commom.net.ApiClient;
import com.symerio.app.freshman.commom.net.NetworkUtil;
import com.symerio.app.freshman.commom.ui.view.CalendarView;
import com.symerio.app.freshman.commom.util.CustomDialog;
import com.symerio.app.freshman.commom.util.EventLogger;
import com.symerio.app.freshman.commom.util.PercentUtil;
import com.symerio.app.freshman.commom.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 个人考勤月报：日历中标出有考勤的日期，点击日期查看当天考勤记录
 */
public class FreshmanAttendanceActivity extends BaseActivity implements View.OnClickListener {
    CalendarView calendarView;
    private  ImageView backButton;
    /**
     * Kept separate from BaseActivity's private warnDialog; used only for the -100 response.
     */
    private CustomDialog warnDialog;
    private LinearLayout noRecordsLayout ;//无考勤记录
    private TextView currentDateText;
    private TextView commonDayText;
    private TextView commonRateText;
    /**
     * Attended dates as yyyyMMdd strings, filled from the response and passed to the calendar.
     */
    private List<String> optionalDates = new ArrayList<>();
    /**
     * Four-digit year followed by the two-digit month, set in initViews and sent as the query
     * time.
     */
    String queryMonth;
    PersonalAttendanceOtherBean attendanceBean;
    String agentNum = null;
    String companyNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which finds its views in this layout.
        setContentView(R.layout.activity_freshman_attendance);//考勤主界面

        warnDialog = new CustomDialog(this);
        initViews();

        // When offline, the calendar is hidden, the no-records layout is shown, and no listener or
        // request is set up.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            calendarView.setVisibility(View.GONE);
            noRecordsLayout.setVisibility(View.VISIBLE);
        } else {
            calendarView.setVisibility(View.VISIBLE);
            noRecordsLayout.setVisibility(View.GONE);
            if (attendanceBean == null) {
                attendanceBean = new PersonalAttendanceOtherBean();
            }
            //从bundle中读取工号和分公司码
            Bundle bundle = this.getIntent().getExtras();//得到传过来的bundle
            if (bundle != null) {
                agentNum = bundle.getString("agent_num");//读出数据
                companyNo = bundle.getString("company_no");//读出数据
                EventLogger.log("agentNum工号---bundle", agentNum);
                EventLogger.log("companyNo分公司码---bundle", companyNo);
            }
            //直接使用缓存中的工号和分公司码
            agentNum = FreshmanApp.staffNumber;
            companyNo = FreshmanApp.orgCode;
            calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedClickListener() {
                @Override
                public void onClickDateListener(int year, int month, int day) {
                    Log.i("考勤记录", "日期：" + year + month + day);

                    Calendar c = Calendar.getInstance();
                    //注意Java中月份是从0－11
                    c.set(year, month - 1, day);
                    Date date = c.getTime();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                    String queryTime = sf.format(date);
                    Log.i("考勤记录", "QueryTime：" + queryTime);

                    // Today and earlier open the records screen; later days only show a toast.
                    if (isNotFuture(queryTime)) {
                        Intent intent = new Intent();
                        intent.putExtra("agent_num", agentNum);
                        intent.putExtra("company_no", companyNo);
                        intent.putExtra("query_time", queryTime);

                        intent.setClass(FreshmanAttendanceActivity.this, FreshmanAttendanceRecordsActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(FreshmanAttendanceActivity.this, "今天还没有结束哟！", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            loadAttendance();
        }
    }

    /**
     * Falls back to the FreshmanApp codes only when either code is null. The body carries agent,
     * branch and queryMonth and is sent as the single form value "param" together with the stored
     * token.
     */
    private void loadAttendance() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            calendarView.setVisibility(View.GONE);
        } else {
            calendarView.setVisibility(View.VISIBLE);
            if (agentNum == null || companyNo == null) {
                agentNum = FreshmanApp.staffNumber;
                companyNo = FreshmanApp.orgCode;
            }
            attendanceBean.setAgentNum(agentNum);
            attendanceBean.setCompanyNo(companyNo);
            attendanceBean.setQueryTime(queryMonth);
            //考勤月报
            String param = new Gson().toJson(attendanceBean);
            EventLogger.log("-------JSON personalAttendanceBean1--------", param);
            Map<String, String> req=new HashMap<>();
            req.put("param", param);
            // Loading is hidden in onError and at the start of handleAttendance; onCompleted does
            // nothing.
            showLoading();
            ApiClient.subscribe(ApiClient.getSspService().getPersonalAttendance(req, FreshmanApp.token), new Subscriber() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    ToastUtil.showShortToast("获取个人考勤数据失败");
                }
                @Override
                public void onNext(Object response) {
                    // The raw Subscriber delivers Object, so the response is cast to
                    // PersonalAttendanceBean here.
                    handleAttendance((PersonalAttendanceBean) response);
                }
                public void handleAttendance(PersonalAttendanceBean bean) {
                    hideLoading();
                    switch (bean.getRspCode()) {
                        case "0":
                            EventLogger.log("getPersonalAttendance个人考勤报表------------","请求成功");
                            EventLogger.log("getPersonalAttendance个人考勤报表数据------------",bean.getInfo().toString());
                            // Hyphens are stripped from each queqdate so the calendar receives the
                            // same 8-digit yyyyMMdd form that date taps produce.
                            if (bean.getInfo().getList() != null && bean.getInfo().getList().size() != 0) {
                                calendarView.setVisibility(View.VISIBLE);
                                noRecordsLayout.setVisibility(View.GONE);
                                // Dates are appended to optionalDates without clearing it first.
                                for (int i = 0; i < bean.getInfo().getList().size(); i++) {
                                    optionalDates.add(bean.getInfo().getList().get(i).getQueqdate().replaceAll("-", ""));//去掉“-”
                                }
                                EventLogger.log("-------queqinList--------", optionalDates.toString());
                                EventLogger.log("-------queqinList.size()--------", "" + optionalDates.size());//打印日期数组，看个数对不对
                                calendarView.setOptionalDate(optionalDates);
                            } else {
                                calendarView.setVisibility(View.GONE);
                                noRecordsLayout.setVisibility(View.VISIBLE);
                            }
                            // attdate is parsed as a float and truncated, so "12.5" shows as 12天.
                            // Only the first data element is read, and this runs whether the list
                            // was empty or not.
                            int attdate = (int) Float.parseFloat(bean.getInfo().getData().get(0).getAttdate());
                            commonDayText.setText(attdate + "天");
                            commonRateText.setText(PercentUtil.formatPercent(bean.getInfo().getData().get(0).getRate()));//勤率
                            break;
                        case "-100":
                            // For -100 the server's rspDesc goes into the warning dialog, and the
                            // calendar's visibility is left as it was before the request.
                            warnDialog.setLayout(R.layout.dialog_verify);//布局
                            //设置确认事件
                            TextView tv_warn_msg = warnDialog.findViewById(R.id.tv_warn_msg);
                            tv_warn_msg.setText(bean.getRspDesc());
                            warnDialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    warnDialog.dismiss();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The header and queryMonth both come from the current date. parseInt drops the leading zero
     * for the header, so month "03" shows as 3月, while queryMonth keeps the two-digit form.
     */
    private void initViews() {
        calendarView = findViewById(R.id.rili_CalendarView);
        backButton = findViewById(R.id.iv_back);
        noRecordsLayout = findViewById(R.id.linear_no_queqin);

        currentDateText = findViewById(R.id.tv_current_date);
        commonDayText = findViewById(R.id.tv_common_day);
        commonRateText = findViewById(R.id.tv_common_rate);

        SimpleDateFormat yearForHeader = new SimpleDateFormat("yyyy年");
        SimpleDateFormat yearForRequest = new SimpleDateFormat("yyyy");
        String currentDate = yearForHeader.format(new Date());
        String currentYear = yearForRequest.format(new Date());

        SimpleDateFormat monthForRequest = new SimpleDateFormat("MM");
        String currentMonth = monthForRequest.format(new Date());
        int currentMonthNum = Integer.parseInt(currentMonth);

        backButton.setOnClickListener(this);

        currentDateText.setText(currentDate + currentMonthNum + "月");
        queryMonth = currentYear + currentMonth;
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
     * Both strings are parsed from yyyyMMdd, so the time of day is dropped and today compares
     * equal to itself; the result is true for today or earlier.
     */
    private boolean isNotFuture(String queryTime) {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String today = sf.format(date);
        Date firstDate = null;
        Date secondDate = null;
        boolean flag = false;
        try {
            firstDate = sf.parse(queryTime);
            secondDate = sf.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (firstDate.before(secondDate) || firstDate.equals(secondDate)) {
            flag = true;
        }
        return flag;
    }

}
