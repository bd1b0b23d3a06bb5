/*
 * Holds the string ids of tracking events as public static fields. They are not final, so any code
 * can reassign them at runtime. Each id joins a readable label with a numeric suffix.
 */
package com.symerio.app.freshman.commom.tracking;

public class TrackingEvents {
    //老人登录
    public static String loginEvent = "登录_release_1";
    /**
     * Unlike loginEvent, this id ends in _33, and the ids below it end in _33_0 through _33_12.
     */
    public static String newcomerLoginEvent = "新人登录_release_33";
    //新人登录页点击立即登录(新人_33_0)
    public static String newcomerLoginPageClick = "新人登录页点击立即登录_release_33_0";
    //点击退出(新人_33_1)
    public static String exitClick = "点击退出（新人）_33_1";
    //点击设置(新人_33_2)
    public static String settingsClick = "点击设置（新人）_33_2";
    //点击打卡(新人_33_3)
    public static String checkInClick = "点击打卡（新人）_33_3";
    //点击考勤(新人_33_4)
    public static String attendanceClick = "点击考勤（新人）_33_4";
    //点击版本升级(新人_33_5)
    public static String versionUpgradeClick = "点击版本升级（新人）_33_5";
    //点击退出按钮(新人_33_6)
    public static String exitButtonClick = "点击退出按钮（新人）_33_6";
    //点击刷脸打卡按钮(新人_33_7)
    public static String faceCheckInClick = "点击刷脸打卡按钮（新人）_33_7";
    //点击刷脸设置按钮(新人_33_8)
    public static String faceSettingsClick = "点击刷脸设置按钮（新人）_33_8";
    //点击选择设备按钮(新人_33_9)
    public static String selectDeviceClick = "点击选择设备按钮（新人）_33_9";
    //点击我的培训记录(新人)_33_10
    public static String trainingRecordClick = "点击我的培训记录(新人)_33_10";
    //点击我的准增员(新人)_33_11
    public static String myQuasiMemberClick = "点击我的准增员(新人)_33_11";
    //点击我的准增员(新人)_33_12
    public static String myQuasiMemberClickRetry = "点击我的准增员(新人)_33_12";
}
