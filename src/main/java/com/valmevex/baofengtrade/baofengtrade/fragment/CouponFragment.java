/*
 * Shows one type of coupon in a paged pull-to-refresh list that starts loading as soon as its view
 * is built. onCreate makes the empty couponList and takes the host as a CouponActivity;
 * onCreateView reads the coupon type from the "type" argument, wires the list and calls refresh.
 * Refresh and load-more wait one second, set pageIndex and call requestCoupons, whose answer
 * returns through onResult or onError on this fragment. onResult parses mAppCouponInfo with Gson
 * and replaces or extends couponList before giving it, TotalsNumber and the type to the adapter.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.valmevex.baofengtrade.baofengtrade.adapter.CouponAdapter;
import com.valmevex.baofengtrade.baofengtrade.adapter.RecyclerViewItemDecoration;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppCouponInfoRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppCouponInfoResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements NetworkView {

    private XRecyclerView recyclerView;
    private View rootView;
    private PresenterServiceData present;
    private CouponAdapter couponAdapter;
    /**
     * Created empty in onCreate, replaced by the parsed list on page 1 and extended on later
     * pages.
     */
    private List<AppCouponInfo> couponList;
    /**
     * The host cast to CouponActivity in onCreate; it is the context for requests and dialogs.
     */
    private CouponActivity activity;
    private String tag = "CouponFragment";

    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    /**
     * Number of coupons asked for per page, and the size a first page must match for load-more to
     * stay on.
     */
    private int pageSize = 10;
    /**
     * 1-based page sent as StartIndex; lowered again by onError when a later page fails.
     */
    private int pageIndex = 1;
    private int couponType = 1;
    /**
     * Guards the session-ending path; it is set once and never cleared in this class.
     */
    private boolean errorShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon, null);
        Bundle bundle = getArguments();
        // getArguments() must hold a Bundle here; a missing "type" key reads as 0.
        couponType = bundle.getInt("type");
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvCouponRecord);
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
                        // The list is cleared only when the delayed task runs, one second after
                        // the pull.
                        couponList.clear();
                        pageIndex = 1;
                        requestCoupons(pageIndex, couponType);
                    }
                }, 1000);
                // Runs at once, before the delayed clear and request.
                couponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after page 1, load-more asks for page 2 with pageSize 10.
                        pageIndex = pageIndex + 1;
                        requestCoupons(pageIndex, couponType);
                    }
                }, 1000);
                couponAdapter.notifyDataSetChanged();

            }
        });

        couponAdapter = new CouponAdapter(getContext(), recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration());
        recyclerView.setAdapter(couponAdapter);
        // Starts the first load as the view is built; the refresh listener sets pageIndex to 1 and
        // sends a request after one second.
        recyclerView.refresh();
        return rootView;
    }

    /**
     * The parameters shadow the fields of the same names; both listeners pass the fields, so the
     * request reflects them.
     */
    public void requestCoupons(int pageIndex, int couponType) {
        final AppCouponInfoRequest appCouponInfoRequest = new AppCouponInfoRequest();
        appCouponInfoRequest.PageSize = pageSize;
        appCouponInfoRequest.StartIndex = pageIndex;
        appCouponInfoRequest.UserID = userId;
        appCouponInfoRequest.Timestamp = BaseTools.getTimestamp();
        appCouponInfoRequest.Type = couponType;
        // activity is set in onCreate, so it is null if this runs before that.
        present = new PresenterServiceData(activity);
        present.setView(this);
        try {
            present.sendAppCouponInfo(appCouponInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, int code) {
        AppCouponInfoResponse response = (AppCouponInfoResponse) result;
        Log.d(tag, response.toString());
        List<AppCouponInfo> list = new Gson().fromJson(response.mAppCouponInfo, new TypeToken<List<AppCouponInfo>>() {
        }.getType());
        // Reads the field pageIndex, which still holds the page that was asked for.
        if (pageIndex != 1) {
            recyclerView.loadMoreComplete();

            //list的size不为零代表有数据
            if (list.size() != 0) {
                // Example: 10 coupons are shown, page 2 returns 4 and TotalsNumber is 14, so 14 >=
                // 14 turns load-more off; an empty page turns it off too.
                couponList.addAll(list);
                //这里在判断是否是第一次进来与标志位之前又判断一下是否数据全部加载到内存中
                if (couponList.size() >= response.TotalsNumber) {
                    couponAdapter.notifyDataSetChanged();
                    recyclerView.setNoMore(true);
                }
            } else {
                couponAdapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            }
        } else {
            couponList.clear();
            recyclerView.refreshComplete();
            //首页数据不足一页时表示没有更多数据
            if (list.size() != pageSize) {
                // Example: a first page of 7 coupons with pageSize 10 turns load-more off; exactly
                // 10 keeps it on.
                couponList = list;
                couponAdapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            } else {
                couponList = list;
            }
        }
        // The coupon type goes to the adapter together with the rows and the total.
        couponAdapter.setCoupons(couponList, response.TotalsNumber, couponType);
        couponAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError(String errorMsg, int type, int code) {
        // Session-ending messages reach the base class once per instance. Every other error,
        // including network errors, shows a dialog each time it occurs. A failed page ends its
        // loading and is asked for again by the next load-more.
        if (pageIndex != 1) {
            pageIndex--;
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
        switch (errorMsg) {
            case "登录失效，请重新登录":
            case "您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）":
                if (!errorShown) {
                    errorShown = true;
                    super.onError(errorMsg, type, code);
                }
                break;
            default:
                showHintDialog("提示", errorMsg, "确定");
                break;
        }
    }

    @Override
    protected void showHintDialog(String title, String content, String btnText) {
        // activity must already be set by onCreate, or this dereference fails.
        if (!activity.isFinishing()) {
            final HintDialog hintDialog = new HintDialog(activity, title, content, btnText);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    hintDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the list exists before any load starts.
        couponList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a CouponActivity.
        activity = (CouponActivity) getActivity();
    }
}
