/*
 * Lists the user's coupons of type 2 in pages of ten in an XRecyclerView with pull-to-refresh and
 * load-more. onCreate captures the host CouponActivity, which requestCoupons and showHintDialog
 * both use, so onCreate must run before either. Each gesture waits one second and then calls
 * requestCoupons, whose presenter returns results to onResult and failures to onError. pageIndex
 * is shared between these: refresh sets it to 1, load-more increments it, onResult reads it to
 * replace or append, and onError rolls it back.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.CouponBlackRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppCouponInfoRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppCouponInfoResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated public class VoucherFragment2 extends BaseFragment implements NetworkView {
    private String tag = VoucherFragment2.class.getSimpleName();
    private View rootView;
    private XRecyclerView recyclerView;
    private List<AppCouponInfo> coupons;
    private CouponBlackRecycleAdapter adapter;
    private CouponActivity activity;
    private PresenterServiceData presenter;
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);
    private int pageSize = 10 ,couponType = 2;
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon,null);
        // Sends a page-1 request before the list view is looked up; the refresh() at the end of
        // this method asks for page 1 again after the one-second delay.
        requestCoupons(pageIndex,couponType);
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.rvCouponRecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        requestCoupons(pageIndex,couponType);
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ++pageIndex;
                        requestCoupons(pageIndex,couponType);
                    }
                },1000);
            }
        });
        adapter = new CouponBlackRecycleAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
        return rootView;
    }

    /**
     * The parameter shadows the field of the same name; the page number, starting at 1, is sent as
     * StartIndex.
     */
    public void requestCoupons(int pageIndex,int type){
        AppCouponInfoRequest request = new AppCouponInfoRequest();
        request. PageSize = pageSize;
        request. StartIndex = pageIndex;
        request. UserID = userId;
        request. Timestamp = BaseTools.getTimestamp();
        request.Type = type;
        // Built with the activity captured in onCreate, with a new presenter for each request.
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendAppCouponInfo(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, int code) {
        AppCouponInfoResponse response = (AppCouponInfoResponse) result;
        List<AppCouponInfo> pageCoupons = new Gson().fromJson(response.mAppCouponInfo,new TypeToken< List<AppCouponInfo>>(){}.getType());
        // Load-more page: appended, and loading stops when the total is reached or a page is
        // empty. With 25 coupons and ten per page, the list grows to 10, 20 and 25, and the third
        // page sets no-more.
        if(pageIndex != 1){
            recyclerView.loadMoreComplete();
            if(pageCoupons.size() != 0){
                coupons.addAll(pageCoupons);
                if(coupons.size() >= response.TotalsNumber){
                    adapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                }
            }else{
                adapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);

            }
        }else{
            // First page: replaced by the parsed page; a short page, such as 4 coupons, means
            // there is nothing more to load.
            coupons.clear();
            recyclerView.refreshComplete();
            if(pageCoupons.size() != pageSize){
                coupons = pageCoupons;
                adapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            }else{
                adapter.notifyDataSetChanged();
                coupons = pageCoupons;
            }
        }
        // The adapter gets the list currently held here and the fixed coupon type, then rebinds
        // all rows.
        adapter.setCouponData(coupons,this.couponType);
        adapter.notifyDataSetChanged();
    }

    /**
     * No hint is shown. A failed page ends its loading and is asked for again by the next
     * load-more.
     */
    @Override
    public void onError(String msg, int tag, int errorCode) {
        if (pageIndex != 1) {
            --pageIndex;
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
    }

    @Override
    protected void showHintDialog(String title, String message, String btnText) {
        // Skips the dialog once the host activity is closing.
        if(activity.isFinishing())
            return;
        HintDialog dialog = new HintDialog(activity,title,message,btnText);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list exists before any result can arrive; the cast below requires the host to be a
        // CouponActivity.
        coupons = new ArrayList<>();
        super.onCreate(savedInstanceState);
        activity = (CouponActivity)getActivity();
    }

}
