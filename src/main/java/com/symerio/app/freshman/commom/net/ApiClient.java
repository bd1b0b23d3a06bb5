package com.symerio.app.freshman.commom.net;

import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit services of the backend, whose base URL is the api_base_url setting.
 */
public class ApiClient {
    private static final OkHttpClient client = new OkHttpClient();

    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(FreshmanApp.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static SspService getSspService() {
        return retrofit().create(SspService.class);
    }

    public static RookieService getRookieService() {
        return retrofit().create(RookieService.class);
    }

    /**
     * Runs the request off the main thread and delivers its result on the main thread.
     */
    public static void subscribe(Observable observable, Subscriber subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
