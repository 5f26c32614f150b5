/*
 * Shows a timed trade order as a dialog-style screen: the order's data arrives as intent extras, a
 * countdown runs for balanceTime seconds, and live prices from the GET_PRICE broadcast recolor the
 * expected outcome against the opening price. When the countdown reaches zero, the screen asks the
 * server to settle the order through PresenterServiceData. It retries while the server reports the
 * order as not found. It then shows the final state and broadcasts refreshes of the limit and
 * history lists. The shared flag settled stops both the ticking and further price updates once
 * settlement begins.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.RespTradingLimitedHistory;
import com.valmevex.baofengtrade.model.Entity.DataMD.TradingLimitedHistory;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BattleDialogActivity extends BaseActivity implements View.OnClickListener, NetworkView {
    /**
     * Read from preferences once, when the activity object is constructed; 0 if no user ID was
     * stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);

    private ImageView iconImage;
    private TextView orientationText, goodsTypeText, upOrDownText, makePriceText, mPriceText, nowPriceText, priceTypeText, resultText, topText;
    private Button sureButton;
    private ImageView exitImage;
    private int orientation;
    private int orderId;
    private long balanceTime;
    private double mPrice, makePrice;
    private double nowPrice;
    private String symbolName;
    private BroadcastReceiver priceReceiver = null;
    private Bitmap upBitmap, downBitmap;

    private int countdown;
    private Timer timer;
    private final int tickMessage = 0x1;
    /**
     * Becomes true when the countdown hits zero; after that the timer posts no more ticks and
     * refreshPrice ignores new prices.
     */
    private boolean settled;
    private boolean priceIdle = true;
    /**
     * Created on the main thread, so ticks posted from the Timer thread are handled on the UI
     * thread, where touching the views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case tickMessage:
                    // Shows the current value, then decrements: with balanceTime 3, the ticks at 0
                    // s, 1 s and 2 s show 3, 2 and 1, and the tick at 3 s enters the settling
                    // branch.
                    if (countdown > 0) {
                        upOrDownText.setText(String.valueOf(countdown));
                        countdown--;
                    } else {
                        upOrDownText.setText("结算中");
                        resultText.setText("结算中");
                        resultText.setTextColor(getResources().getColor(R.color.tc_menu));
                        priceTypeText.setText("平仓价格 : ");
                        SharedPreferencesTradeMgr.putBoolean("sendBR", false);
                        // Settlement is requested 700 ms after the screen switches to "settling",
                        // not immediately.
                        upOrDownText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                submitLimitedHistory();
                            }
                        }, 700);
                        settled = true;
                    }
                    break;
            }
        }
    };

    private PresenterServiceData presenter;

    /**
     * Entry point for callers; the extras it packs must use the same keys that initData reads,
     * including the capitalised "SymbolName".
     */
    public static void launch(Context context, int orientation, long balanceTime, double mPrice, double makePrice, double nowPrice, int orderID, String symbolName) {
        context.startActivity(buildIntent(context, orientation, balanceTime, mPrice, makePrice, nowPrice, orderID, symbolName));
    }

    private static Intent buildIntent(Context context, int orientation, long balanceTime, double mPrice, double makePrice, double nowPrice, int orderID, String symbolName) {
        Intent intent = new Intent(context, BattleDialogActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("balanceTime", balanceTime);
        intent.putExtra("mPrice", mPrice);
        intent.putExtra("makePrice", makePrice);
        intent.putExtra("nowPrice", nowPrice);
        intent.putExtra("orderID", orderID);
        intent.putExtra("SymbolName", symbolName);
        return intent;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Missing extras fall back to 0 (or null for the symbol), so orientation 0 is shown as a
        // buy-down order.
        orientation = getIntent().getIntExtra("orientation", 0);
        balanceTime = getIntent().getLongExtra("balanceTime", 0);
        orderId = getIntent().getIntExtra("orderID", 0);

        mPrice = getIntent().getDoubleExtra("mPrice", 0);
        makePrice = getIntent().getDoubleExtra("makePrice", 0);
        nowPrice = getIntent().getDoubleExtra("nowPrice", 0);

        symbolName = getIntent().getStringExtra("SymbolName");
    }

    private void bindViews() {
        topText = (TextView) findViewById(R.id.tvDialog_top);
        upOrDownText = (TextView) findViewById(R.id.tvBattleUpOrDown);
        makePriceText = (TextView) findViewById(R.id.tvBattleMakePrice);
        mPriceText = (TextView) findViewById(R.id.mPrice);
        nowPriceText = (TextView) findViewById(R.id.tvBattleNowPrice);
        goodsTypeText = (TextView) findViewById(R.id.tvGoodsType);
        priceTypeText = (TextView) findViewById(R.id.tvPriceType);
        orientationText = (TextView) findViewById(R.id.tvBattleOritation);
        iconImage = (ImageView) findViewById(R.id.ivBattleIcon);
        resultText = (TextView) findViewById(R.id.tvBattleResult);
        sureButton = (Button) findViewById(R.id.btnDialogSure);
        exitImage = (ImageView) findViewById(R.id.ivDialogExit);

        loadBitmaps();


        // mPrice is shown as its raw double text, while the two prices below go through
        // StringUtils.formatPrice.
        mPriceText.setText(String.valueOf(mPrice));
        makePriceText.setText(StringUtils.formatPrice(makePrice));
        nowPriceText.setText(StringUtils.formatPrice(nowPrice));

        // Orientation 1 means buy up; any other value, including 2, is displayed as buy down.
        if (orientation == 1) {
            iconImage.setImageBitmap(upBitmap);
            orientationText.setText("买涨");
            orientationText.setTextColor(getResources().getColor(R.color.trade_red));
        } else {
            orientationText.setText("买跌");
            iconImage.setImageBitmap(downBitmap);
            orientationText.setTextColor(getResources().getColor(R.color.trade_green));
        }

        goodsTypeText.setText(symbolName);


        // The long is narrowed to int, and each tick is one second, so balanceTime is taken as a
        // count of seconds.
        countdown = (int) balanceTime;

        // Ticks once per second until the order is settled or the screen is closed
        timer = new Timer();
        // A delay of 0 makes the first tick, showing the full countdown, fire right away.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!settled)
                    handler.sendEmptyMessage(tickMessage);
            }
        }, 0, 1000);

        bindListeners();
    }


    private void loadBitmaps() {
        upBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.up);
        downBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.down);
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
        exitImage.setOnClickListener(this);
    }

    /**
     * Requests the settlement of this user's order. The outcome arrives in onResult with request code 63,
     * or in onError.
     */
    private void submitLimitedHistory() {
        TradingLimitedHistory history = new TradingLimitedHistory();
        history.UserID = userId;
        history.OrderID = orderId;
        history.Timestamp = BaseTools.getTimestamp();
        // A new presenter is built on every attempt, including retries, and setView routes its
        // onResult and onError callbacks back to this screen.
        presenter = new PresenterServiceData(BattleDialogActivity.this);
        presenter.setView(this);
        // An exception here is only printed: no retry is scheduled, and the screen stays on
        // "settling".
        try {
            presenter.sendTradingLimitedHistory(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // Only request code 63, the settlement response, is handled here.
        switch (requestCode) {
            case AllRequestName.GetTradingLimitedHistory:
                RespTradingLimitedHistory resp = (RespTradingLimitedHistory) result;
                Gson gson = new Gson();
                // The response's Data field holds JSON that Gson maps onto AppTradingLimitedInfo.
                AppTradingLimitedInfo info = gson.fromJson(resp.Data, AppTradingLimitedInfo.class);
                // State 1 is shown as a loss in green and State 2 as a profit in red. Any other
                // state is shown as flat in the menu colour, with the closing price and profit
                // formatted in each case.
                if (info.State == 1) {
                    upOrDownText.setText("亏" + StringUtils.formatPrice(info.Profit));
                    upOrDownText.setTextColor(getResources().getColor(R.color.trade_green));

                    priceTypeText.setText("平仓价格 : ");
                    nowPriceText.setText("" + StringUtils.formatPrice(info.ClosePrice));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_green));

                    resultText.setText("亏");
                    resultText.setTextColor(getResources().getColor(R.color.trade_green));
                } else if (info.State == 2) {
                    upOrDownText.setText("盈+" + StringUtils.formatPrice(info.Profit));
                    upOrDownText.setTextColor(getResources().getColor(R.color.trade_red));

                    priceTypeText.setText("平仓价格 : ");
                    nowPriceText.setText("" + StringUtils.formatPrice(info.ClosePrice));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_red));

                    resultText.setText("盈");
                    resultText.setTextColor(getResources().getColor(R.color.trade_red));
                } else {
                    upOrDownText.setText("平" + StringUtils.formatPrice(info.Profit));
                    upOrDownText.setTextColor(getResources().getColor(R.color.tc_menu));

                    priceTypeText.setText("平仓价格 : ");
                    nowPriceText.setText("" + StringUtils.formatPrice(info.ClosePrice));
                    nowPriceText.setTextColor(getResources().getColor(R.color.tc_menu));

                    resultText.setText("平");
                    resultText.setTextColor(getResources().getColor(R.color.tc_menu));
                }
                topText.setText("盈战结束");
                // Other screens listening for these two actions can reload their limit and history
                // lists now that the order is closed.
                Intent updateIntent = new Intent();
                updateIntent.setAction("com.valmevex.baofengtrade.GET_LIMIT_LIST");
                sendBroadcast(updateIntent);

                Intent updateIntent_2 = new Intent();
                updateIntent_2.setAction("com.valmevex.baofengtrade.GET_HISTORY_LIST");
                sendBroadcast(updateIntent_2);
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode, int errorCode) {
        // Only this exact "order not found" text triggers a retry: a tick is re-sent after 1 s,
        // and because countdown is already 0 it re-enters the settling branch and resubmits 700 ms
        // later. This repeats roughly every 1.7 s until another answer comes. Other errors are
        // shown as a toast on the application context.
        if (error.equals("未找到订单信息"))
            handler.sendEmptyMessageDelayed(tickMessage, 1000);
        else
            Toast.makeText(MyApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
    }

    private double lastPrice = 0;

    /**
     * Compares price with makePrice and orientation. For example, with makePrice 100, a price of
     * 101 on orientation 1 shows a profit in red. The same price on any other orientation shows a
     * loss in green. A price of 99 is a profit only for orientation 2, and a price equal to
     * makePrice shows flat.
     */
    private void refreshPrice(double price) {
        priceIdle = false;
        // Once settled, live prices are ignored so they cannot overwrite the closing price shown
        // by onResult.
        if (!settled) {
            nowPriceText.setText(StringUtils.formatPrice(price));

            if (price > makePrice) {
                if (orientation == 1) {
                    resultText.setText("盈");
                    resultText.setTextColor(getResources().getColor(R.color.trade_red));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_red));
                } else {
                    resultText.setText("亏");
                    resultText.setTextColor(getResources().getColor(R.color.trade_green));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_green));
                }
            } else if (price < makePrice) {
                if (orientation == 2) {
                    resultText.setText("盈");
                    resultText.setTextColor(getResources().getColor(R.color.trade_red));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_red));
                } else {
                    resultText.setText("亏");
                    resultText.setTextColor(getResources().getColor(R.color.trade_green));
                    nowPriceText.setTextColor(getResources().getColor(R.color.trade_green));
                }
            } else {
                resultText.setText("平");
                resultText.setTextColor(getResources().getColor(R.color.tc_menu));
                nowPriceText.setTextColor(getResources().getColor(R.color.tc_menu));
            }
            lastPrice = price;
            priceIdle = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Both the exit icon and the confirm button just close the screen; onDestroy then stops
        // the timer and receiver.
        switch (v.getId()) {
            case R.id.ivDialogExit:
                finish();
                break;
            case R.id.btnDialogSure:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and initData must run before
        // bindViews, which reads the prices, orientation and countdown.
        setContentView(R.layout.dialog_battle);
        // Set to true for the life of this screen and set to false by the handler when settlement
        // starts.
        SharedPreferencesTradeMgr.putBoolean("sendBR", true);
        initData();
        bindViews();
        // Colours the initial state from the price passed in the intent before any broadcast price
        // arrives.
        refreshPrice(nowPrice);

        priceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // GET_PRICE broadcasts carry prices for many symbols; only the one matching this
                // order's symbolName is applied.
                if (symbolName.equals(intent.getStringExtra("symbolName"))) {
                    refreshPrice(intent.getDoubleExtra("price", 0));
                }
            }
        };


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmevex.baofengtrade.GET_PRICE");
        registerReceiver(priceReceiver, intentFilter);


        // Asks listeners to reload the limit list as soon as the order screen opens.
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.valmevex.baofengtrade.GET_LIMIT_LIST");
        sendBroadcast(updateIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(priceReceiver);
        // a closed screen's countdown would still settle and turn off the price broadcast of the next one
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
