/*
 * Shows the newcomer's entries in a two-column grid. onCreate wires the adapter to the entries
 * list and then calls loadEntries, which fetches the entries with the stored token and appends
 * them. Tapping an entry starts the activity whose class name is in its resourceUrl.
 */
package com.symerio.app.freshman.commom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symerio.app.freshman.FreshmanApp;
import com.symerio.app.freshman.R;
import com.symerio.app.freshman.commom.bean.RookiePrimmsionListBean;
import com.symerio.app.freshman.commom.net.ApiClient;
import com.symerio.app.freshman.commom.ui.adapter.FreshmanMain1RecyclerViewAdapter;
import com.symerio.app.freshman.commom.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 新人主页：后台给出的入口，两列网格，点击打开入口对应的页面
 */
public class FreshmanMainActivity extends BaseActivity {
    private List<RookiePrimmsionListBean> entries = new ArrayList<>();
    private FreshmanMain1RecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshman_main);
        RecyclerView recyclerView = findViewById(R.id.rv_freshman_main);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the same list object that onNext fills later, so notifyDataSetChanged
        // alone is enough to show new entries.
        adapter = new FreshmanMain1RecyclerViewAdapter(this, entries);
        adapter.setListener(new FreshmanMain1RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RookiePrimmsionListBean bean) {
                // The class name is resolved in this app's package, so an entry naming a class the
                // manifest does not declare makes startActivity throw ActivityNotFoundException.
                startActivity(new Intent().setClassName(FreshmanMainActivity.this, bean.getResourceUrl()));
            }
        });
        recyclerView.setAdapter(adapter);
        loadEntries();
    }

    private void loadEntries() {
        showLoading();
        // A raw Subscriber is used, so onNext receives Object and casts it to the list type that
        // getEntries declares.
        ApiClient.subscribe(ApiClient.getRookieService().getEntries(FreshmanApp.token), new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both onError and onNext hide the spinner, so onCompleted has nothing left to do.
                hideLoading();
                ToastUtil.showShortToast("接口错误，请退出重试");
            }

            @Override
            public void onNext(Object o) {
                hideLoading();
                // addAll appends, so calling loadEntries a second time would list every entry
                // twice.
                entries.addAll((List<RookiePrimmsionListBean>) o);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
