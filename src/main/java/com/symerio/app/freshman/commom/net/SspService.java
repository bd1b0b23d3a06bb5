package com.symerio.app.freshman.commom.net;

import com.symerio.app.freshman.commom.bean.AttendanceRecordsBean;
import com.symerio.app.freshman.commom.bean.PersonalAttendanceBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Attendance requests: the JSON body goes in the form field "param", the login token in a header.
 */
public interface SspService {
    @FormUrlEncoded
    @POST("ssp/attendance/month")
    Observable<PersonalAttendanceBean> getPersonalAttendance(@FieldMap Map<String, String> param, @Header("token") String token);

    @FormUrlEncoded
    @POST("ssp/attendance/day")
    Observable<AttendanceRecordsBean> getPersonalAttendanceRecords(@FieldMap Map<String, String> param, @Header("token") String token);
}
