/*
 * Declares the newcomer endpoints as Retrofit methods that return RxJava Observables. ApiClient
 * builds them, and its subscribe runs them on the io scheduler.
 */
package com.symerio.app.freshman.commom.net;

import com.symerio.app.freshman.commom.bean.FreshmanCardTypeBean;
import com.symerio.app.freshman.commom.bean.PersonInfo;
import com.symerio.app.freshman.commom.bean.RookiePrimmsionListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Newcomer requests: card types, login and the main screen's entries.
 */
public interface RookieService {
    @GET("rookie/cardTypes")
    Observable<FreshmanCardTypeBean> getCardTypes(@Query("channel") String channel);

    /**
     * Each map entry is sent as one form field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST("rookie/login")
    Observable<PersonInfo> login(@FieldMap Map<String, String> params);

    /**
     * The token goes in a header named token, and the body is parsed as a bare JSON array of
     * entries.
     */
    @GET("rookie/entries")
    Observable<List<RookiePrimmsionListBean>> getEntries(@Header("token") String token);
}
