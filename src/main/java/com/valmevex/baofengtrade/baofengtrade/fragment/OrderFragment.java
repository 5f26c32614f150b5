/*
 * Shows the user's open limited-time orders in a list and settles each one when its close time
 * passes. A list request goes to the presenter, and onResult hands the reply to handleLimitList.
 * That method rebuilds the adapter, works out the server clock offset once and schedules one
 * Handler message per new order at its local close time. Each fired message sends a settle
 * request, and handleLimitedHistory shows a throttled toast for the result and drops that order
 * from the pending lists. canRequest blocks further list requests until a reply or error arrives;
 * a broadcast or a row bind asks for the list again.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;
import com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0.LinearLayoutManagerWrapper;
import com.valmevex.baofengtrade.baofengtrade.view.BattleDialogActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.RespTradingLimitedHistory;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLsTradingLimited;
import com.valmevex.baofengtrade.model.Entity.DataMD.TradingLimitedHistory;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedInfo;
import com.valmevex.baofengtrade.model.EventBus.HideNewcomerEvent;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:底仓
 * <p/>
 */
public class OrderFragment extends BaseFragment implements NetworkView {

    /**
     * Rebuilt on every request, with this fragment set as its view, so replies come back through
     * onResult or onError.
     */
    private PresenterServiceData presenter;
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * This is read at creation and read again in onResume(), so a changed UserID is picked up.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    /**
     * Rows shown by the adapter; handleLimitList replaces this reference with each non-empty reply
     * and clears it on an empty one.
     */
    private ArrayList<AppTradingLimitedInfo> orders = new ArrayList<>();

    /**
     * What-codes for handler: msgCountdown sends a settle request, msgRequest asks for the order
     * list again.
     */
    private final int msgCountdown = 1;
    private final int msgRequest = 2;

    /**
     * 刷新列表接收器
     */
    private BroadcastReceiver receiver = null;

    //服务器时间与本地时间的差
    private long serverOffset = 0;

    /**
     * Cleared when a list request is sent and set again by handleLimitList or onError, so requests
     * from binds, broadcasts and the handler don't stack while one is waiting.
     */
    private boolean canRequest = true;

    /**
     * Local seconds of the last result toast; a new toast shows only when more than 2 seconds have
     * passed since then.
     */
    private long lastToastTime = 0;

    /**
     * countDowns is kept sorted by local close time and pendingIds is rebuilt from it, so index i
     * in both lists names the same order.
     */
    private ArrayList<CountDown> countDowns = new ArrayList<>();//订单时间排序
    private ArrayList<Integer> pendingIds = new ArrayList<>();//判断重单

    /**
     * Built with the default constructor, so its messages run on the looper of the thread that
     * creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//定时器,时间差
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgCountdown:
                    // Every order timer posts this message with its order id in arg1 (0 for a
                    // retry). A settle request is sent only while some order is still pending.
                    if (!(pendingIds.size() == 0)) {
                        requestHistory(msg.arg1);
                    }
                    break;
                // Posted 1.5 seconds after each row bind; requestLimitList drops it while another
                // list request is waiting.
                case msgRequest:
                    requestLimitList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up the row's views once so binds only set text and colors; root keeps the inflated
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoods;
        TextView tvDirection;
        TextView tvTime;
        TextView tvOpenPrice;
        TextView tvNowPrice;
        TextView tvPrice;
        LinearLayout llyPosition;
        final View root;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGoods = (TextView) itemView.findViewById(R.id.tvLimitGoods);
            tvDirection = (TextView) itemView.findViewById(R.id.tvLimitDirection);
            tvTime = (TextView) itemView.findViewById(R.id.tvLimitTime);
            tvOpenPrice = (TextView) itemView.findViewById(R.id.tvLimitOpenPrice);
            tvNowPrice = (TextView) itemView.findViewById(R.id.tvLimitNowPrice);
            tvPrice = (TextView) itemView.findViewById(R.id.tvLimitPrice);
            llyPosition = (LinearLayout) itemView.findViewById(R.id.llyLimitPositionOrder);
            root = itemView;
        }
    }

    /**
     * Holds the list it was given by reference; handleLimitList makes a new adapter for each reply
     * instead of notifying this one.
     */
    private class RecycleTheLimitAdapter extends RecyclerView.Adapter{

        private ArrayList<AppTradingLimitedInfo> items;

        RecycleTheLimitAdapter(ArrayList<AppTradingLimitedInfo> list){
            items = list;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public ViewHolder makeViewHolder(ViewGroup parent, int viewType) {
            // Inflated from the application context and not attached, so the RecyclerView adds the
            // row itself.
            View root = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_position_order, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolder)holder, position);
        }
        public void bindViewHolder(ViewHolder holder, int position) {

            final AppTradingLimitedInfo info = items.get(position);

            holder.tvGoods.setText(info.Symbol);

            // Action 1 is shown as up in red and any other value as down in green; the current
            // price takes the same color.
            if (info.Action == 1) {

                holder.tvDirection.setText("涨");
                holder.tvDirection.setTextColor(OrderFragment.this.getResources().getColor(R.color.trade_red));
                holder.tvNowPrice.setTextColor(OrderFragment.this.getResources().getColor(R.color.trade_red));
                holder.tvNowPrice.setText(StringUtils.formatPrice(info.PriceCurrent));
            } else {

                holder.tvDirection.setText("跌");
                holder.tvDirection.setTextColor(OrderFragment.this.getResources().getColor(R.color.trade_green));
                holder.tvNowPrice.setTextColor(OrderFragment.this.getResources().getColor(R.color.trade_green));
                holder.tvNowPrice.setText(StringUtils.formatPrice(info.PriceCurrent));
            }

            holder.tvTime.setText(StringUtils.formatMonthDayTime(info.OpenTime));
            holder.tvOpenPrice.setText(String.valueOf(info.OpenPrice));
            // Amount is shown with no decimals, so 100.6 becomes 101.
            holder.tvPrice.setText(String.format("%.0f", info.Amount));

            // Seconds left on the server clock: close time minus local now minus offset. With
            // close 1060, local now 990 and offset 10, 60 seconds remain; the value is fixed at
            // bind time and handed to the dialog.
            final long remaining = info.CloseTime - BaseTools.getTimestamp() - serverOffset;
            //1.5秒后重新请求列表
            handler.sendEmptyMessageDelayed(msgRequest, 1500);
            // The reload message posted just before this means each reply, which sets a new
            // adapter and binds its rows again, leads to another request about 1.5 seconds later
            // while the list has rows.
            holder.llyPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BattleDialogActivity.launch(OrderFragment.this.getActivity(), info.Action, remaining, info.Amount, info.OpenPrice, info.PriceCurrent, info.TradingLimitedID, info.Symbol);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return makeViewHolder(parent, viewType);
        }
    }

    /**
     * Turns a list reply into rows and timers: DataList is parsed as a JSON array, an empty result
     * shows emptyView, and a non-empty one replaces the rows and schedules settle messages only
     * for orders not already pending.
     */
    private void handleLimitList(Object model) {

        ResponseLsTradingLimited response = (ResponseLsTradingLimited)model;
        Gson gson = new Gson();
        ArrayList<AppTradingLimitedInfo> myTransactionInfoList = gson.fromJson(response.DataList, new TypeToken<ArrayList<AppTradingLimitedInfo>>() {}.getType());

        if(myTransactionInfoList.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
            // The adapter is rebuilt only when rows were shown, so repeated empty replies leave
            // the view as it is.
            if (orders.size() != 0) {

                orders.clear();
                RecycleTheLimitAdapter adapter = new RecycleTheLimitAdapter(orders);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(MyApplication.getInstance()));
            }
        }else {

            // Posted on every non-empty reply, not just the first.
            EventBus.getDefault().post(new HideNewcomerEvent());
            emptyView.setVisibility(View.GONE);
            orders = myTransactionInfoList;

            RecycleTheLimitAdapter adapter = new RecycleTheLimitAdapter(orders);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(MyApplication.getInstance()));

            // serverOffset is server minus local seconds, taken from the first row's CurrDateTime:
            // server 1000 and local 990 give 10. It is measured again only while it is still 0.
            if (serverOffset == 0) {

                // 第第一次获得服务器当前时间
                serverOffset = orders.get(0).CurrDateTime - BaseTools.getTimestamp();
                Log.d("OrderFragment", "handleTradingLimited: myTransactionInfoList.get(0).CurrDateTime: " + orders.get(0).CurrDateTime);
                Log.d("OrderFragment", "handleTradingLimited: dTime: " + serverOffset);
            }

            ArrayList<CountDown> tempCountDown = new ArrayList<>();
            //将所有的订单时间放入容器
            for (int i = 0; i < orders.size(); i++) {
                // Converts each close time to the local clock: close 1060 with offset 10 gives
                // 1050, cast from long to int for CountDown.
                tempCountDown.add(new CountDown(orders.get(i).TradingLimitedID, (int)(orders.get(i).CloseTime - serverOffset)));
            }

            //初始化,按从短到长存放订单时间
            if (pendingIds.size() == 0) {
                // Runs on the first batch or once every earlier order has settled; the new sorted
                // list replaces the old one and every order in it gets a message.
                countDowns.clear();
                countDowns = tempCountDown;
                pendingIds.clear();

                Comparator<CountDown> comparator = new Comparator<CountDown>() {
                    @Override
                    public int compare(CountDown o1, CountDown o2) {
                        return o1.time - o2.time;
                    }
                };
                try {
                    Collections.sort(countDowns, comparator);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < countDowns.size(); i++) {
                    pendingIds.add(countDowns.get(i).id);
                    // countDowns and tempCountDown are the same list here, so index i names the
                    // sorted order. Delay is local close minus local now in milliseconds: 1050 and
                    // 990 give 60000; a close time already past gives a negative delay, which the
                    // Handler runs at once.
                    handler.sendMessageDelayed(handler.obtainMessage(msgCountdown, tempCountDown.get(i).id, 0), (tempCountDown.get(i).time - BaseTools.getTimestamp()) * 1000L);
                }
            } else {
                //不是初始化时,检查新的订单时间是否在数组里
                for (int i = 0; i < tempCountDown.size(); i++) {
                    // count tallies pending ids that differ from this order's id; reaching the
                    // pending list's size means the order is not pending yet.
                    int count = 0;
                    for (int j = 0; j < pendingIds.size(); j++) {

                        if (tempCountDown.get(i).id != pendingIds.get(j)) {
                            count++;
                        }
                    }

                    if (count == pendingIds.size()) {
                        // A new order is added and timed; orders already pending keep their first
                        // message, and pending orders missing from this reply stay pending.
                        countDowns.add(tempCountDown.get(i));
                        handler.sendMessageDelayed(handler.obtainMessage(msgCountdown, tempCountDown.get(i).id, 0), (tempCountDown.get(i).time - BaseTools.getTimestamp()) * 1000L);
                    }
                }

                Comparator<CountDown> comparator = new Comparator<CountDown>() {
                    @Override
                    public int compare(CountDown o1, CountDown o2) {
                        return o1.time - o2.time;
                    }
                };
                try {
                    Collections.sort(countDowns, comparator);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Rebuilt after the sort so pendingIds keeps the same order as countDowns.
                pendingIds.clear();
                for (int i = 0; i < countDowns.size(); i++) {
                    pendingIds.add(countDowns.get(i).id);
                }
            }
        }
        // Set after either branch, so the next reload or broadcast may request again.
        canRequest = true;
    }

    /**
     * Pairs an order id with its close time in local seconds, the key countDowns is sorted on.
     */
    private class CountDown {
        int id;//TradingLimitedId
        int time;

        CountDown(int id, int time) {
            this.id = id;
            this.time = time;
        }
    }

    /**
     * 判定平仓请求
     */
    private void requestHistory(int orderId) {

        // Settle query for one order, stamped with the current local time; the answer reaches
        // handleLimitedHistory through onResult.
        TradingLimitedHistory data = new TradingLimitedHistory();
        data.UserID = userId;
        // This asks about the order whose timer fired; a retry (0) asks about the earliest-closing
        // pending order. Callers must make sure pendingIds is not empty.
        data.OrderID = orderId != 0 ? orderId : pendingIds.get(0);
        data.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(mActivity);
        presenter.setView(this);
        try {
            presenter.sendTradingLimitedHistory(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the settle answer in Data. State 0 toasts no change, 1 a loss, and 2 a win with
     * Profit plus a balance broadcast; any other state shows nothing but still goes through the
     * removal below.
     */
    private void handleLimitedHistory(Object model) {

        RespTradingLimitedHistory response = (RespTradingLimitedHistory)model;
        Gson gson = new Gson();
        AppTradingLimitedInfo orderInfo = gson.fromJson(response.Data, AppTradingLimitedInfo.class);

        switch (orderInfo.State) {
            case 0:
                // Toasts are throttled to one per more than 2 seconds, so several orders closing
                // together give a single toast.
                if (BaseTools.getTimestamp() - lastToastTime > 2) {
                    Toast toast0 = Toast.makeText(MyApplication.getInstance(), "您购买" + orderInfo.Symbol + "判断无涨跌,请再接再厉!", Toast.LENGTH_SHORT);
                    toast0.setGravity(Gravity.TOP, 0, 0);
                    toast0.show();
                    Log.d("OrderFragment", "onShowData: 9413: 无涨跌");
                    lastToastTime = BaseTools.getTimestamp();
                }

                break;
            case 1:
                if (BaseTools.getTimestamp() - lastToastTime > 2) {
                    Toast toast1 = Toast.makeText(MyApplication.getInstance(), "很遗憾!您购买" + orderInfo.Symbol + "判断失误,请再接再厉!", Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.TOP, 0, 0);
                    toast1.show();
                    Log.d("OrderFragment", "onShowData: 9413: 很遗憾");
                    lastToastTime = BaseTools.getTimestamp();
                }
                break;
            case 2:
                if (BaseTools.getTimestamp() - lastToastTime > 2) {
                    Toast toast0 = Toast.makeText(MyApplication.getInstance(), "恭喜!您购买的" + orderInfo.Symbol + "盈利" + orderInfo.Profit + ",请继续盈战!", Toast.LENGTH_SHORT);
                    toast0.setGravity(Gravity.TOP, 0, 0);
                    toast0.show();
                    Log.d("OrderFragment", "onShowData: 9413: 恭喜!");
                    lastToastTime = BaseTools.getTimestamp();
                }

                //发送更新余额的广播
                Intent intentFreshBalance = new Intent();
                // Only a winning result sends the balance refresh broadcast, toasted or not.
                intentFreshBalance.setAction("com.valmevex.baofengtrade.GET_BALANCE");
                MyApplication.getInstance().sendBroadcast(intentFreshBalance);
                break;
        }

        //其中一个超时订单判定结束: the settled order leaves both lists, which share their order.
        // A second answer for an order already settled (two retries ask the earliest) asks about
        // the next pending order instead.
        int settled = pendingIds.indexOf(orderInfo.TradingLimitedID);
        // indexOf boxes the id and matches by value, while remove(int) takes an index, so the same
        // position leaves both lists.
        if (settled >= 0) {
            pendingIds.remove(settled);
            countDowns.remove(settled);
        } else if (pendingIds.size() > 0) {
            handler.sendEmptyMessage(msgCountdown);
        }
    }

    /**
     * Asks for the current order list; canRequest is cleared first, so further calls before a
     * reply or error do nothing.
     */
    private void requestLimitList() {

        if (canRequest) {

            canRequest = false;
            LsTradingLimited data = new LsTradingLimited();
            data.UserID = userId;
            data.Login = SharedPreferencesUserMgr.getInt("Login", 0);
            data.Timestamp = BaseTools.getTimestamp();
            presenter = new PresenterServiceData(mActivity);
            presenter.setView(this);
            try {
                presenter.sendTradingLimited(data);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_order, null);
        recyclerView = (RecyclerView)view.findViewById(R.id.lvTheLatestLimitDeal);
        emptyView = (TextView)view.findViewById(R.id.tvNoData);

        // Any broadcast of this action triggers a list reload, still gated by canRequest.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(TextUtils.equals(intent.getAction(), "com.valmevex.baofengtrade.GET_LIMIT_LIST"))
                    requestLimitList();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmevex.baofengtrade.GET_LIMIT_LIST");
        // The receiver is registered here and unregistered in onDestroy(). The two calls must stay paired,
        // since unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(receiver, intentFilter);

        // First load; its reply sets up the rows and timers.
        requestLimitList();
        return view;
    }

    @Override
    public void onResult(Object model, int tag) {

        // Replies are routed by request tag; other tags are ignored.
        switch (tag) {
            case AllRequestName.GetTradingLimitedHistory://平仓记录
                handleLimitedHistory(model);
                break;
            case AllRequestName.GetLsTradingLimited://最近一次交易返回
                handleLimitList(model);
                break;
        }
    }

    @Override
    public void onError(String msg, int tag, int errorCode) {

        // The order-not-found error retries a second later with arg1 0, which asks about the
        // earliest pending order if any remain; any error also re-enables list requests.
        if (msg.equals("未找到订单信息"))
            handler.sendEmptyMessageDelayed(msgCountdown, 1000);
        canRequest = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests made from now on use the refreshed id; timers already scheduled keep running.
        userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
