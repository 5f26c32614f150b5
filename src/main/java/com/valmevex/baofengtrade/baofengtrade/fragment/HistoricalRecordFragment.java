/*
 * Shows the user's past trade orders in a RecyclerView, with pages fetched through
 * PresenterServiceData, which reports back to onResult or onError on this fragment. Two things
 * trigger a reload from page 1 with a cleared list: the fragment becoming visible to the user, and
 * a GET_HISTORY_LIST broadcast. Both go through requestHistory. A successful response carries its
 * rows as a JSON string; they are parsed with Gson, merged into the shared orderList, and handed
 * to the adapter together with the server's total count. The adapter's load-more callback opens
 * HistoricalRecordActivity instead of fetching another page here.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.LoadMoreListener;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.HistoryRecorderListRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0.LinearLayoutManagerWrapper;
import com.valmevex.baofengtrade.baofengtrade.trade.HistoricalRecordActivity;
import com.valmevex.baofengtrade.baofengtrade.utils.ListUtils;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.HistoryOrderListRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.HistoryOrderListResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppOrderListInfo;
import com.valmevex.baofengtrade.model.EventBus.HideNewcomerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史成交记录fragment
 */
public class HistoricalRecordFragment extends Fragment implements View.OnClickListener, NetworkView {

    /**
     * Read once at construction and re-read in onResume(); while it is 0 (the default when no UserID is
     * stored), requestHistory sends nothing.
     */
    private int userId;
    private View rootView;
    private Activity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManagerWrapper layoutManager;
    /**
     * Sent as PageSize, so each request asks the server for five rows.
     */
    private int pageSize = 5;
    /**
     * Sent as StartIndex; handleOrderListResponse also checks it, so an empty first page is shown
     * as an empty list rather than reported as "no more data".
     */
    private int page = 1;
    private PresenterServiceData presenter;
    private HistoryRecorderListRecycleAdapter adapter;
    /**
     * Rows gathered from responses and given to the adapter; emptied before each reload from page
     * 1.
     */
    private List<AppOrderListInfo> orderList = new ArrayList<>();
    private RelativeLayout titleLayout;
    /**
     * Listens for the GET_HISTORY_LIST action so other screens can force a reload from page 1.
     */
    private BroadcastReceiver receiver = null;

    public HistoricalRecordFragment() {
        userId = SharedPreferencesUserMgr.getInt("UserID", 0) ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_historical_record, null);
        initActivity();
        initViews();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.valmevex.baofengtrade.GET_HISTORY_LIST".equals(action)){
                    // Same reset as setUserVisibleHint: back to the first page with an empty list,
                    // then request again.
                    page = 1;
                    orderList.clear();
                    requestHistory();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmevex.baofengtrade.GET_HISTORY_LIST");
        // Registered on every view creation; onDestroy() unregisters it on the same activity, so the two
        // calls must stay paired.
        getActivity().registerReceiver(receiver, intentFilter);

        return rootView;
    }

    protected void initActivity() {
        activity = getActivity();
    }

    /**
     * 处理返回成功的处理
     *
     * @param results
     * @param code
     */
    @Override
    public void onResult(Object results, int code) {
        // Only history responses arrive here. Status 100 is the success case; any other status
        // shows the server's Message, and a null response is ignored with no dialog.
        HistoryOrderListResponse response = (HistoryOrderListResponse) results;
        if (response!= null && response.Status == 100){
            handleOrderListResponse(response);
        }else if (response != null){
            showHintDialog("提示", response.Message,
                    "确定");
        }
    }

    private void handleOrderListResponse(HistoryOrderListResponse response) {
        // DataList holds the rows as a JSON array string, which is turned into a list of
        // AppOrderListInfo.
        List<AppOrderListInfo> listData = new Gson().fromJson(response.DataList,
                new TypeToken<List<AppOrderListInfo>>() {}.getType());
        // An empty result past page 1 only shows a hint and leaves the list as it was. On page 1
        // an empty result falls through, so the adapter is given an empty list.
        if (listData.size() == 0 && page != 1){
            showHintDialog("提示", "没有更多数据", "确定");
        }else{
           // Rows are appended when the list already holds some. Otherwise the parsed list itself
           // becomes orderList, so later clear() calls act on that list.
           if (orderList.size() != 0){
               orderList.addAll(listData);
           }else{
               orderList = listData;
           }
            // 列表不为空时隐藏新手提示
            if (!ListUtils.isNullOrEmpty(orderList)) {
                EventBus.getDefault().post(new HideNewcomerEvent());
            }
            // TotalsNumber comes from the server, not from orderList.size(); the adapter receives
            // both.
            adapter.setData(orderList,response.TotalsNumber);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回错误时的处理
     *
     * @param msg
     * @param tag
     * @param errorCode
     */
    @Override
    public void onError(String msg, int tag, int errorCode) {
        // Every request error is shown as a dialog with the message the presenter supplied.
        showHintDialog("提示", msg,
                "确定");
    }

    /**
     * 弹出提示框
     *
     * @param title
     * @param content
     * @param btn_ok
     */
    protected void showHintDialog(String title, String content, String btn_ok) {
        // activity is set in initActivity during onCreateView, so this needs the view to have been
        // created first. A finishing activity gets no dialog.
        if (!activity.isFinishing()){
            final HintDialog dialog = new HintDialog(getContext(), title,
                    content, btn_ok);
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
    }

    /**
     * 初始化布局控件
     */
    protected void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rlyHistoricalTitle);
        // The title bar in this layout is always hidden in this fragment.
        titleLayout.setVisibility(View.GONE);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rvOrderList);
        layoutManager = new LinearLayoutManagerWrapper(getContext());
        adapter = new HistoryRecorderListRecycleAdapter(getContext());
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the application instance as the context, so the start does not depend on
                // this fragment's activity.
                HistoricalRecordActivity.start(MyApplication.getInstance());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 请求历史成交列表数据接口
     */
    public void requestHistory(){
        if (userId != 0){
            HistoryOrderListRequest requestBean = new HistoryOrderListRequest();
            requestBean.PageSize = pageSize;
            requestBean.StartIndex = page;
            requestBean.Timestamp = BaseTools.getTimestamp();
            requestBean.DateType = -1;
            requestBean.UserID = userId;
            // A new presenter is built and bound for each request so its callbacks reach this
            // fragment's onResult and onError.
            presenter = new PresenterServiceData(getActivity());
            presenter.setView(this);
            try {
                presenter.sendHistoryOrderList(requestBean);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 参数为true时从第一页重新加载列表
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Only true triggers a reload; becoming hidden leaves the current list untouched.
        if (isVisible) {
            page = 1;
            orderList.clear();
            requestHistory();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here lets a UserID stored after construction, for example after logging in,
        // enable requests.
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, through the same activity.
        getActivity().unregisterReceiver(receiver);
    }
}
