/*
 * Lists one user's recharge and withdraw records, a page at a time, in an XRecyclerView with
 * pull-to-refresh and load-more. Each loading gesture waits one second, then requestRecords sends
 * a request through a new presenter whose callbacks come back to onResult or onError here.
 * pageIndex is the shared state: refresh sets it to 1, load-more increments it, handleResponse
 * reads it to choose replace or append, and onError rolls it back. The record type comes from the
 * arguments read in onCreate, and a stored preference flag lets only one network-error dialog show
 * at a time.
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
import com.valmevex.baofengtrade.baofengtrade.adapter.RechargeWithDrawRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.RechargeWithDrawRecordsRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.RechargeWithDrawRecordsResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppRechargeWithDrawRecordsInfo;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordsFragment extends BaseFragment implements View.OnClickListener, NetworkView{
    private String tag = "TransactionFragment";
    private View rootView;
    private XRecyclerView recyclerView;
    private ArrayList<AppRechargeWithDrawRecordsInfo> records;
    private RechargeWithDrawRecycleAdapter adapter;
    private PresenterServiceData presenter;
    /**
     * Read once when the fragment object is built; 0 when no user id is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);
    private int transactionType = 0;
    private int pageSize = 15,recordType = 0;
    private int pageIndex = 1;
    private boolean hintShown = false;

    /**
     * The page number itself, starting at 1, is sent as StartIndex. A new presenter is made per
     * request with this fragment as its view, so results arrive in onResult or onError.
     */
    private void requestRecords(int type,int startIndex,int pagesize){
        RechargeWithDrawRecordsRequest request = new RechargeWithDrawRecordsRequest();
        request.UserID = userId;
        request.Timestamp = BaseTools.getTimestamp();
        request.Action = type;
        request.PageSize = pagesize;
        request.StartIndex = startIndex;
        presenter = new PresenterServiceData(mActivity);
        presenter.setView(this);
        // A failure while sending is only printed and not rethrown.
        try {
            presenter.sendRechargeWithDrawRecords(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(RechargeWithDrawRecordsResponse response){
        // An empty records string is parsed as "[]", so Gson yields an empty list rather than
        // null.
        ArrayList<AppRechargeWithDrawRecordsInfo> pageRecords = (ArrayList<AppRechargeWithDrawRecordsInfo>)new Gson().fromJson(response.AppRechargeWithDrawRecordsInfo.length() != 0 ? response.AppRechargeWithDrawRecordsInfo : "[]",new TypeToken< List<AppRechargeWithDrawRecordsInfo>>(){}.getType());
        // Load-more page: appended to the list, and loading stops when the total is reached or a
        // page is empty. With 40 records and a page size of 15, the pages bring the list to 15, 30
        // and 40, and 40 ≥ 40 sets no-more on the third.
        if(pageIndex != 1){
            recyclerView.loadMoreComplete();
            if(pageRecords.size() != 0){
                records.addAll(pageRecords);
                if(records.size() >= response.TotalsNumber){
                    recyclerView.setNoMore(true);
                }
            }else{
                recyclerView.setNoMore(true);
            }
        }else{
            // First page: the list is replaced by the parsed page; a page shorter than pageSize,
            // such as 7 records, means there is nothing more to load.
            records.clear();
            recyclerView.refreshComplete();
            if(pageRecords.size() != pageSize){
                records = pageRecords;
                recyclerView.setNoMore(true);
            }else{
                records = pageRecords;
            }
        }
        // The adapter gets the list currently held here along with the server's total count.
        adapter.setRecords(records,response.TotalsNumber);
        adapter.notifyDataSetChanged();
    }

    public static TransactionRecordsFragment newInstance(int type){
        TransactionRecordsFragment fragment = new TransactionRecordsFragment();
        Bundle bundle = new Bundle();
        // This key, spelled as written, must match the one read back in onCreate(Bundle).
        bundle.putInt("transcations_type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_transaction_record,null);
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.rvRechargeWithDraw);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RechargeWithDrawRecycleAdapter(getContext());
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Each listener posts its request one second later on the thread that handles the gesture.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        requestRecords(recordType,pageIndex,pageSize);
                    }
                },1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ++pageIndex;
                        requestRecords(recordType,pageIndex,pageSize);
                    }
                },1000);
            }
        });
        recyclerView.setAdapter(adapter);
        // transactionType is set in onCreate, which runs before this; values 0, 1 and 2 map to the
        // same record type, and any other value leaves recordType at 0.
        switch (transactionType){
            case 0:
                recordType = 0;
                break;
            case 1:
                recordType = 1;
                break;
            case 2:
                recordType = 2;
                break;
        }
        return rootView;
    }

    @Override
    public void onResult(Object result, int code) {
        RechargeWithDrawRecordsResponse response  = (RechargeWithDrawRecordsResponse)result;
        // A null response skips handleResponse; an empty records string counts as no records.
        if(response != null){
            handleResponse(response);
        }

    }

    @Override
    public void onError(String msg, int tag, int errorCode) {
      // a failed page ends its loading and is asked for again by the next load-more
      if(pageIndex != 1){
          --pageIndex;
          recyclerView.loadMoreComplete();
      }else{
          recyclerView.refreshComplete();
      }
      // the network error hint is shown only once until the dialog is closed
      if(msg.equals("网络异常")) {
          // The flag is 0 when no hint is showing.
          if (SharedPreferencesUserMgr.getInt("BILL_RECORDS_NET_ERROR", 0) == 0) {
              // The flag is set before the dialog appears so a second network error arriving while
              // it is open does not stack another dialog.
              SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR", 1);
              showHintDialog("提示",msg,"确定");
          }
      } else if(!msg.equals("登录失效，请重新登录") && !msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
          // other errors show their message; the session-ending ones are handled by the login dialog
          showHintDialog("提示",msg,"确定");
      }
    }

    @Override
    protected void showHintDialog(String title, String message, String btnText) {
        // With no context the dialog is skipped, and a flag already set to 1 by onError stays set
        // until onCreate or a dialog button clears it.
        if(getContext() == null)
            return;
        HintDialog dialog = new HintDialog(getContext(),title,message,btnText);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                // Both buttons clear the flag, so the next network error can show a hint again.
                SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR",0);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR",0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Triggers the list's refresh, which goes through onRefresh and so requests page 1 after
        // the one-second delay.
        recyclerView.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments come from newInstance; a missing key reads as 0.
        transactionType =  getArguments().getInt("transcations_type");
        records = new ArrayList<>();
        // Clears any flag left by an earlier instance so the first network error here can show its
        // hint.
        SharedPreferencesUserMgr.putInt("BILL_RECORDS_NET_ERROR",0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the first load to the base class's lazyLoad once the activity exists.
        lazyLoad();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
