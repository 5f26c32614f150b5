/*
 * Shows one date range of history orders in a paged pull-to-refresh list. onCreate keeps the host
 * activity and reads billType from the arguments; onCreateView makes the empty orderList, then
 * initView wires the list and maps billType to dateType. Refresh and load-more wait one second,
 * set pageIndex and call requestOrders, whose answer returns through onResult. A response with
 * Status 100 goes to handleOrderList, which replaces or extends orderList and hands it to the
 * adapter; other statuses and failures go to onError.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.valmevex.baofengtrade.baofengtrade.adapter.HistoryRecorderActivityListRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.HistoryOrderListRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.HistoryOrderListResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppOrderListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分赢组合历史记录Fragment
 */

public class HistoricalRecordActivityFragment extends BaseFragment implements View.OnClickListener, NetworkView {

    private View rootView;
    private XRecyclerView recyclerView;
    /**
     * Created by initList, replaced by the parsed list on page 1 and extended on later pages.
     */
    private ArrayList<AppOrderListInfo> orderList;
    private HistoryRecorderActivityListRecycleAdapter adapter;
    private PresenterServiceData presenter;
    /**
     * Host activity taken in onCreate; it is the context for the list, adapter and requests, and
     * is checked before errors show anything.
     */
    private Activity activity;

    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private int pageSize = 15;
    /**
     * 1-based page sent as StartIndex; lowered again by onError when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as DateType; initView sets it from billType: 0 gives 0, 1 gives 7, 2 gives 30, 3 gives
     * -1.
     */
    private int dateType = 0;
    private int billType;

    /**
     * billType travels in the arguments under "bill_type" and is read back in onCreate.
     */
    public static Fragment newInstance(int billType) {
        Fragment fragment = new HistoricalRecordActivityFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("bill_type", billType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_viewpager_history_record, null);
        // initList runs first so orderList exists before the list can load.
        initList();
        initView();
        return rootView;
    }

    @Override
    public void onResult(Object result, int code) {
        HistoryOrderListResponse response = (HistoryOrderListResponse) result;
        // Only Status 100 is treated as success. Any other status goes to onError with the
        // server's Message instead of changing the list.
        if (response.Status == 100) {
            handleOrderList(response);
        } else {
            onError(response.Message, code, response.Status);
        }
    }

    @Override
    public void onError(String errorMsg, int errorType, int code) {
        // A failed page ends its loading and is asked for again by the next load-more.
        if (pageIndex != 1) {
            pageIndex--;
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.refreshComplete();
        }
        // A finishing host gets no dialog and no base-class call, though loading has already been
        // ended above.
        if (!activity.isFinishing()) {
            switch (errorMsg) {
                case "登录失效，请重新登录":
                case "您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）":
                    // Passed to the base class every time; no flag limits this to once.
                    super.onError(errorMsg, errorType, code);
                    break;
                default:
                    showHintDialog("提示", errorMsg, "确定");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void initView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvHistoryRecorder);
        // activity comes from onCreate and serves as context for the layout manager and adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryRecorderActivityListRecycleAdapter(activity);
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
                        requestOrders(dateType);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after page 2 has loaded, load-more asks for page 3, and onError
                        // lowers it back to 2 if that request fails.
                        pageIndex++;
                        requestOrders(dateType);
                    }
                }, 1000);
            }
        });
        // Any billType outside 0 to 3 keeps dateType at its initial value of 0.
        switch (billType) {
            case 0:
                dateType = 0;
                break;
            case 1:
                dateType = 7;
                break;
            case 2:
                dateType = 30;
                break;
            case 3:
                dateType = -1;
                break;
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Starts the refresh path, whose listener sets pageIndex to 1 and sends a request after
        // one second.
        recyclerView.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are read before super.onCreate; the arguments must be set, as newInstance
        // does, or getArguments() returns null.
        activity = getActivity();
        billType = getArguments().getInt("bill_type");
        super.onCreate(savedInstanceState);
    }

    protected void initList() {
        orderList = new ArrayList<>();
    }

    /**
     * The dateType parameter shadows the field; both listeners pass the field.
     */
    public void requestOrders(int dateType) {
        HistoryOrderListRequest historyOrderListRequest = new HistoryOrderListRequest();
        historyOrderListRequest.PageSize = pageSize;
        historyOrderListRequest.StartIndex = pageIndex;
        historyOrderListRequest.Timestamp = BaseTools.getTimestamp();
        historyOrderListRequest.UserID = userId;
        historyOrderListRequest.DateType = dateType;
        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendHistoryOrderList(historyOrderListRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleOrderList(HistoryOrderListResponse response) {
        // Reached only for Status 100; DataList is parsed with Gson into one page of orders.
        ArrayList<AppOrderListInfo> list = new Gson().fromJson(response.DataList, new TypeToken<List<AppOrderListInfo>>() {
        }.getType());

        //pageIndex不为1代表数据不是第一次进来加载的，那就进入数据的追加，否则清空数据，重新布局数据
        if (pageIndex != 1) {
            recyclerView.loadMoreComplete();
            //list的size不为零代表有数据
            if (list.size() != 0) {
                // Example: 15 orders are shown, page 2 returns 5 and TotalsNumber is 20, so 20 >=
                // 20 turns load-more off; an empty page turns it off too.
                orderList.addAll(list);
                //这里在判断是否是第一次进来与标志位之前又判断一下是否数据全部加载到内存中
                if (orderList.size() >= response.TotalsNumber) {
                    recyclerView.setNoMore(true);
                }
            } else {
                recyclerView.setNoMore(true);
            }
        } else {
            orderList.clear();
            recyclerView.refreshComplete();
            //首页数据不足一页时表示没有更多数据
            if (list.size() != pageSize) {
                // Example: a first page of 9 orders with pageSize 15 turns load-more off; exactly
                // 15 keeps it on.
                orderList = list;
                recyclerView.setNoMore(true);
            } else {
                orderList = list;
            }
        }
        adapter.setOrders(orderList, response.TotalsNumber);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads on every call of onActivityCreated, with no needsReload check as in BillRecordsFragment.
        lazyLoad();
    }
}
