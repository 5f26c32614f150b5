/*
 * Shows a paged, pull-to-refresh list of type-3 coupons for the stored user. onCreateView builds
 * the list and asks for page 1. The refresh and load-more listeners change pageIndex and call
 * loadCoupons, which sends a request through a presenter with this fragment as its view. The
 * answer comes back to onResult or onError, and both read the shared pageIndex to tell a first
 * page from a later one. onCreate must run before any request, since it makes couponList and sets
 * couponActivity, which loadCoupons and showHintDialog use.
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

@Deprecated
public class VoucherFragment3 extends BaseFragment implements NetworkView {
    private View rootView;
    private String TAG=VoucherFragment3.class.getSimpleName();
    private XRecyclerView couponRecyclerView;
    private CouponBlackRecycleAdapter couponAdapter;
    /**
     * Rows handed to the adapter; made in onCreate and swapped for the parsed list each time page
     * 1 arrives in onResult.
     */
    private List<AppCouponInfo> couponList;
    private CouponActivity couponActivity;
    private PresenterServiceData presenter;

    /**
     * Read once when the fragment object is built, so a later change to the stored UserID is not
     * seen by this instance; it is 0 when no UserID is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private int pageSize = 10; //每页显示的最大条数
    private int pageIndex = 1; //起始页码（初始化默认为第一页）
    private int couponType = 3; //优惠券类型

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // 子view
        rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon,null);

        loadCoupons(pageIndex,couponType);

        couponRecyclerView = (XRecyclerView) rootView.findViewById(R.id.rvCouponRecord);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        couponRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置下拉刷新进度条的样式（刷新时的动画样式）
        couponRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);//设置刷新更多进度条时的样式（刷新更多时的动画样式）
        couponRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        couponRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                couponAdapter.notifyDataSetChanged();
                // Waits one second before reloading; pageIndex goes back to 1 so onResult treats
                // the answer as a fresh first page and clears the list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageIndex = 1;
                        loadCoupons(pageIndex,couponType);
                        couponAdapter.notifyDataSetChanged();
                    }

                }, 1000);
            }

            //加载更多
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // pageIndex is raised before the request so onResult sees a later page and
                        // appends; onError lowers it again so the next load asks for the same
                        // page.
                        pageIndex++;
                        loadCoupons(pageIndex,couponType);
                        couponAdapter.notifyDataSetChanged();
                    }

                }, 1000);
            }
        });
        couponAdapter = new CouponBlackRecycleAdapter(getContext(),couponRecyclerView);
        couponRecyclerView.setAdapter(couponAdapter);
        couponRecyclerView.refresh();
        return rootView;
    }

    /**
     * 加载优惠券列表
     * @param pageIndex
     * @param type
     */
    public void loadCoupons(int pageIndex,int type) {
        AppCouponInfoRequest request = new AppCouponInfoRequest();
        request.PageSize = pageSize;
        // StartIndex gets the page number itself, not an item offset: page 3 sends 3.
        request.StartIndex = pageIndex;
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();
        request.Type = type;

        // A new presenter is made for each request, bound to couponActivity, which is set in
        // onCreate(Bundle).
        presenter = new PresenterServiceData(couponActivity);
        presenter.setView(this);
        try {
            presenter.sendAppCouponInfo(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(Object object, int request) {
        AppCouponInfoResponse response = (AppCouponInfoResponse) object;
        Gson gson = new Gson();
        // mAppCouponInfo holds the coupon list as JSON text; the TypeToken gives Gson the full
        // List<AppCouponInfo> type, which a plain class literal could not carry.
        List<AppCouponInfo> childlist = gson.fromJson(response.mAppCouponInfo, new TypeToken<List<AppCouponInfo>>(){}.getType());

        // The request argument is not read; the current pageIndex decides whether this answer is a
        // later page to append or page 1 that replaces the list.
        if (pageIndex != 1) {
            couponRecyclerView.loadMoreComplete();
            if (childlist.size() != 0) {
                couponList.addAll(childlist);
                // No-more is set once the appended total reaches TotalsNumber: with 25 in all and
                // pageSize 10, the pages hold 10, 10 and 5, and only the third brings the count to
                // 25.
                if (couponList.size() >= response.TotalsNumber) {
                    couponAdapter.notifyDataSetChanged();
                    couponRecyclerView.setNoMore(true);
                }
            } else {
                // An empty later page also ends loading more.
                couponAdapter.notifyDataSetChanged();
                couponRecyclerView.setNoMore(true);
            }
        } else {
            couponList.clear();
            couponRecyclerView.refreshComplete();
            // A first page with a count other than pageSize is taken as the
            // whole list and disables loading more.
            if (childlist.size() != pageSize){
                // Either branch replaces couponList with the parsed list object rather than
                // filling the old one, so later pages append to it.
                couponList = childlist;
                couponAdapter.notifyDataSetChanged();
                couponRecyclerView.setNoMore(true);
            }else {
                couponList = childlist;
            }
        }

        // The adapter gets the list and the type again after every answer, whichever branch ran.
        couponAdapter.setCouponData(couponList, couponType);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Errors leave the list and the page number unchanged, and end the loading.
     */
    @Override
    public void onError(String msg, int tag, int errorCode) {
        if (pageIndex != 1) {
            // Undoes the increment made by onLoadMore, so a retry asks for the page that failed:
            // failing on page 3 leaves pageIndex at 2.
            pageIndex--;
            couponRecyclerView.loadMoreComplete();
        } else {
            couponRecyclerView.refreshComplete();
        }
    }

    @Override
    protected void showHintDialog(String title, String message, String btnText) {
        // No dialog is built once the host activity is finishing; both buttons only dismiss it.
        if (!couponActivity.isFinishing()) {
            HintDialog hintDialog = new HintDialog(couponActivity, title, message, btnText);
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
        // Created before super.onCreate so the list exists before the first result arrives.
        couponList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        // The host must be a CouponActivity or this cast throws; loadCoupons builds its presenters
        // on it.
        couponActivity=(CouponActivity)getActivity();
    }

}
