/*
 * Shows one tab of paged bill records in a pull-to-refresh list and reloads it when a
 * BillRecorderEvent arrives on EventBus. Refresh and load-more each wait one second, set pageIndex
 * and call requestBills, which sends the current action, timeType, pageIndex and pageSize through
 * a new PresenterServiceData whose answer comes back to onResult or onError. onResult parses
 * DataList with Gson and either replaces or extends billList before handing it to the adapter. The
 * tab's billType comes from the arguments in onCreate and picks timeType in onCreateView and
 * onEvent. A flag kept in shared preferences limits how often the network-error hint appears.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.valmevex.baofengtrade.baofengtrade.adapter.BillDetailsRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppTransactionInfoRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppTransactionInfoResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTransactionInfo;
import com.valmevex.baofengtrade.model.EventBus.BillRecorderEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单详情Fragment
 */

public class BillRecordsFragment extends BaseFragment implements View.OnClickListener, NetworkView {

    /**
     * Rows shown by the adapter; created empty in onCreate, replaced by the parsed list on page 1
     * and extended on later pages.
     */
    private ArrayList<AppTransactionInfo> billList;
    private BillDetailsRecycleAdapter adapter;
    private String tag = "BillFragment";

    private View rootView;
    private XRecyclerView recyclerView;

    /**
     * Read once when the instance is built, with 0 when no UserID is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private int billType = 0;
    /**
     * 1-based page number sent as StartIndex; set to 1 by refresh and by events, raised by
     * load-more and lowered again when that page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15; //默认为15
    /**
     * Action of the last BillRecorderEvent, sent in every later request; stays 0 until an event
     * arrives.
     */
    private int action = 0;
    /**
     * Time filter sent as TimeType, derived from billType: 0 gives 1, 1 gives 2, 2 gives 3.
     */
    private int timeType = 1;
    private PresenterServiceData presenter;

    /**
     * Set true when an event's timeType does not match this tab, so the next call of onActivityCreated loads
     * again. Set false after an event has already reloaded.
     */
    private boolean needsReload = true;

    /**
     * Static, so once any instance has passed a session-ending message to the base class, no
     * instance of this class does so again while the process lives.
     */
    private static boolean errorDialogShown = false;

    /**
     * billType travels in the arguments under "bill_type" and is read back in onCreate.
     */
    public static com.valmevex.baofengtrade.baofengtrade.fragment.BillRecordsFragment newInstance(int billType) {
        com.valmevex.baofengtrade.baofengtrade.fragment.BillRecordsFragment billRecordsFragment = new com.valmevex.baofengtrade.baofengtrade.fragment.BillRecordsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("bill_type", billType);
        billRecordsFragment.setArguments(arguments);
        return billRecordsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the network-error flag so the first network error after the view is built shows
        // its hint.
        SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 0);
        // Registered here and unregistered in onDestroy, so events reach the fragment while it
        // exists.
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bill_record, null);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvBillDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillDetailsRecycleAdapter(getContext());
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // The request waits one second on a Handler of the calling thread, and pageIndex
                // is set only when the task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        requestBills();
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
                        requestBills();
                    }
                }, 1000);
            }
        });
        recyclerView.setAdapter(adapter);
        // Any billType outside 0 to 2 keeps timeType 1, since the switch has no default.
        timeType = 1;
        switch (billType) {
            case 0:
                timeType = 1;
                break;
            case 1:
                timeType = 2;
                break;
            case 2:
                timeType = 3;
                break;
        }

        return rootView;
    }

    @Override
    public void onResult(Object result, int code) {
        AppTransactionInfoResponse appTransactionInfoResponse = (AppTransactionInfoResponse) result;
        ArrayList<AppTransactionInfo> list = new Gson().fromJson(appTransactionInfoResponse.DataList, new TypeToken<List<AppTransactionInfo>>() {
        }.getType());

        //pageIndex不为1代表数据不是第一次进来加载的，那就进入数据的追加，否则清空数据，重新布局数据
        if (pageIndex != 1) {
            recyclerView.loadMoreComplete();
            //list的size不为零代表有数据
            if (list.size() != 0) {
                // Example with pageSize 15: 15 rows are shown, page 2 returns 10 and TotalsNumber
                // is 25, so 25 >= 25 turns load-more off; a page with no rows turns it off too.
                billList.addAll(list);
                //这里在判断是否是第一次进来与标志位之前又判断一下是否数据全部加载到内存中
                if (billList.size() >= appTransactionInfoResponse.TotalsNumber) {
                    recyclerView.setNoMore(true);
                }
            } else {
                recyclerView.setNoMore(true);
            }
        } else {
            // The cleared list is replaced below by the parsed page, so rows from earlier pages
            // are dropped.
            billList.clear();
            recyclerView.refreshComplete();
            //首页数据不足一页时表示没有更多数据
            if (list.size() != pageSize) {
                // Example: a first page of 12 rows with pageSize 15 turns load-more off; exactly
                // 15 rows keeps it on, even when TotalsNumber is also 15.
                billList = list;
                recyclerView.setNoMore(true);
            } else {
                billList = list;
            }
        }
        // TotalsNumber goes to the adapter together with the rows.
        adapter.setTransactions(billList, appTransactionInfoResponse.TotalsNumber);
        adapter.notifyDataSetChanged();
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
        // Session-ending messages reach the base class once; the others show a hint.
        switch (errorMsg) {
            case "登录失效，请重新登录":
            case "您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）":
                if (!errorDialogShown) {
                    errorDialogShown = true;
                    super.onError(errorMsg, errorType, code);
                }
                break;
            case "网络异常":
                // Every instance uses the same key, so while one network-error hint waits to be
                // dismissed, further network errors from any tab show nothing.
                if (SharedPreferencesUserMgr.getInt("BILL_RECORDS_NET_ERROR", 0) == 0) {
                    SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 1);
                    showHintDialog("提示", errorMsg, "确定");
                }
                break;
            default:
                showHintDialog("提示", errorMsg, "确定");
                break;
        }
    }

    @Override
    protected void showHintDialog(String title, String content, String btnText) {
        // Skipped when the base class's mActivity is null or finishing; in that case a flag set to
        // 1 for a network error stays 1 until onCreate or onCreateView clears it.
        if (mActivity != null && !mActivity.isFinishing()) {
            final HintDialog hintDialog = new HintDialog(mActivity, title, content, btnText);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    // Either button clears the network-error flag so the next network error can
                    // show a hint again.
                    SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 0);
                    hintDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 0);
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
        }
    }

    @Override
    public void loadData() {
        // Starts the list's refresh path, whose listener above sets pageIndex to 1 and sends a
        // request after one second.
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fragment must be built with newInstance
        // or getArguments() returns null here.
        Bundle arguments = getArguments();
        billList = new ArrayList<>();
        billType = arguments.getInt("bill_type");
        SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // needsReload starts true, so the first call loads; an event that has already reloaded
        // sets it false.
        if (needsReload) {
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillRecorderEvent billRecorderEvent) {
        // Every event stores its action and restarts at page 1, including action 100, which makes
        // no reload decision and leaves needsReload as it was.
        action = billRecorderEvent.action;
        pageIndex = 1;
        // isLoaded is cleared before any lazyLoad call below.
        isLoaded = false;
        if (billRecorderEvent.action != 100) {
            // A matching timeType reloads now and blocks the reload in onActivityCreated. Otherwise timeType is
            // reset to this tab's own value and the reload waits for onActivityCreated.
            if (timeType == billRecorderEvent.timeType) {
                // Example: on the billType 1 tab timeType is 2, so an event with timeType 2
                // reloads at once, while one with timeType 3 only restores 2 and marks a reload.
                lazyLoad();
                needsReload = false;
            } else {
                switch (billType) {
                    case 0:
                        timeType = 1;
                        break;
                    case 1:
                        timeType = 2;
                        break;
                    case 2:
                        timeType = 3;
                        break;
                }
                needsReload = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void requestBills() {
        AppTransactionInfoRequest appTransactionInfoRequest = new AppTransactionInfoRequest();
        // Each request sends the fields as they are at this moment, so a load-more after an event
        // keeps that event's action.
        appTransactionInfoRequest.Action = action;
        appTransactionInfoRequest.PageSize = pageSize;
        appTransactionInfoRequest.StartIndex = pageIndex;
        appTransactionInfoRequest.Timestamp = BaseTools.getTimestamp();
        appTransactionInfoRequest.TimeType = timeType;
        appTransactionInfoRequest.UserID = userId;
        // A new presenter is made for each request with this fragment as its view, so results come
        // back to onResult or onError.
        presenter = new PresenterServiceData(mActivity);
        presenter.setView(this);
        try {
            presenter.sendAppTransactionInfo(appTransactionInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
