/*
 * Builds and runs an order dialog for a timed up-or-down trade. It shows direction, period, symbol
 * and a live price, lets the user pick an amount from preset buttons or a custom field plus at
 * most one coupon, and keeps the rate, order amount and predicted return texts in step with those
 * choices. Construction calls setupViews, which fills the views and starts two requests, and every
 * response comes back through onResult, keyed by request code. The market-hours check runs as a
 * chain (LW window, then general trading time, then symbol trading time), and any closed result
 * disables the confirm button. orderMoneyView's text is the shared order amount read by coupon
 * requests, validation, submission and analytics, while activityId holds the chosen coupon
 * activity, and a successful order launches the battle screen and calls the listener's onConfirm.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.utils.DoubleUtils;
import com.valmevex.baofengtrade.baofengtrade.utils.ListUtils;
import com.valmevex.baofengtrade.baofengtrade.utils.UiUtil;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AddOrder;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppTradingLimitedSettingsInfo;
import com.valmevex.baofengtrade.model.Entity.DataMD.AppUserCouponInfo;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsSymbolTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTimeLW;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseAddOrder;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseUserCouponLs;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeInfo;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeLWInfoDetail;
import com.valmevex.baofengtrade.model.Entity.DataMD.UserCouponLs;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedSettingsRateListInfo;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTradingLimitedSettingsTimeListInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDialog extends Dialog implements View.OnClickListener, NetworkView {

    private String logTag = PayDialog.class.getSimpleName();

    private BaseActivity activity;
    private int action;//方向：1买涨，2买跌
    private int timeIndex;//周期序号
    private ArrayList<AppTradingLimitedSettingsTimeListInfo> timeList;
    private ArrayList<AppTradingLimitedSettingsRateListInfo> rateList;
    private int symbolIndex;//合约序号
    private ArrayList<AppTradingLimitedSettingsInfo> symbolList;
    private double initialPrice = 0;

    private TextView buyRateView;
    private TextView addRateView;
    private TextView totalRateView;
    private TextView sureButton;
    private TextView nowPriceView;
    private ImageView nowPriceArrow;

    private TextView orderMoneyView, predictedMoneyView, couponTitle, msgView;

    private GridView amountGrid, couponGrid;

    private OnPayDialogListener listener;

    private PresenterServiceData presenter;

    /**
     * Read once when the dialog object is built; every request from this dialog sends this value.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    /**
     * Assigned by BaseMoneyAdapter each time it builds its last cell, so it is null until the
     * amount grid has laid out and afterwards points at the newest field; getSelectedAmount reads
     * it.
     */
    private EditText customAmountEdit;

    /**
     * Sent as the Type of the LW and general trading-time requests.
     */
    private final int tradeType = 1;

    /**
     * The indexes must be valid positions in timeList and symbolList, because setupViews, called
     * here, reads both lists and starts network requests before the constructor returns. Field
     * initializers, including the price handler and the coupon listener, have already run by then.
     */
    public PayDialog(int action,
                     BaseActivity activity,
                     int timeIndex,
                     ArrayList<AppTradingLimitedSettingsTimeListInfo> timeList,
                     ArrayList<AppTradingLimitedSettingsRateListInfo> rateList,
                     int symbolIndex,
                     ArrayList<AppTradingLimitedSettingsInfo> symbolList,
                     double initialPrice) {
        super(activity);
        this.activity = activity;
        this.action = action;
        this.timeIndex = timeIndex;
        this.timeList = timeList;
        this.rateList = rateList;
        this.symbolIndex = symbolIndex;
        this.symbolList = symbolList;
        this.initialPrice = initialPrice;

        setupViews();
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the dialog; updatePrice posts here so the view changes happen on that thread.
     */
    private Handler priceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // updatePrice boxes the double into obj, so this cast unboxes it.
                    double price = (double) msg.obj;
                    // Price text, colour and arrow only follow messages for this dialog's
                    // symbolIndex. arg1 of 1 means up (red); any other value means down (green).
                    if (symbolIndex == msg.arg2) {
                        nowPriceView.setText(String.format("%.2f", price));
                        if (msg.arg1 == 1) {
                            nowPriceView.setTextAppearance(activity, R.style.text_red);
                            nowPriceArrow.setImageResource(R.mipmap.up);
                        } else {
                            nowPriceView.setTextAppearance(activity, R.style.text_green);
                            nowPriceArrow.setImageResource(R.mipmap.down);
                        }
                    }
                }
            }
        }
    };

    /**
     * One listener shared by every coupon checkbox, both plain boxes and the checkbox inside count
     * rows. Unchecking the other boxes below re-enters this listener with isChecked false. Their
     * reset therefore runs before the newly checked coupon's effects are applied, so the new
     * coupon's settings are the ones left on screen.
     */
    private CheckBox.OnCheckedChangeListener couponCheckListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every change, checked or unchecked, first restores the no-coupon state: amount
            // buttons enabled, activity cleared, message hidden, totals recalculated from the
            // selected amount alone.
            setAmountsEnabled(true);
            resetCoupon();

            // String.valueOf on a double gives text such as "100.0", which updateAmount reformats
            // to "100.00".
            updateAmount(String.valueOf(getSelectedAmount()), 0, 0);

            AppUserCouponInfo couponInfo = (AppUserCouponInfo) buttonView.getTag();
            EditText amountEdit;
            CheckBox couponBox;
            LinearLayout couponLayout;

            if (isChecked) {
                // Only used in the coupon_checkbox branch, where the parent is the inflated row
                // holding this coupon's count field.
                amountEdit = ((View) buttonView.getParent()).findViewById(R.id.zy_amount_edit);
                // 同时只能选中一张优惠券
                for (int i = 0; i < couponGrid.getChildCount(); i++) {
                    View view = couponGrid.getChildAt(i);
                    // Plain coupon boxes are direct grid children. Rows built by createCouponView
                    // are matched as LinearLayout, and their inner checkbox is cleared instead.
                    if (view instanceof CheckBox && buttonView != view) {
                        if (((CheckBox) view).isChecked()) {
                            ((CheckBox) view).setChecked(false);
                        }
                    } else if (view instanceof LinearLayout){
                        couponLayout = (LinearLayout) view;
                        couponBox = couponLayout.findViewById(R.id.coupon_checkbox);
                        if (buttonView != couponBox) {
                            couponBox.setChecked(false);
                        }
                    }
                }
                // 可填写张数的优惠券
                if (buttonView.getId() == R.id.coupon_checkbox) {
                    AppUserCouponInfo info = (AppUserCouponInfo) amountEdit.getTag();
                    Log.d(logTag, "onCheckedChanged: info.number: " + info.Number);
                    // Setting the text fires the count field's watcher. It raises values of 0 or
                    // less to 1, lowers values above Number to Number, and recalculates totals
                    // from the current order amount.
                    amountEdit.setText(String.valueOf(info.Number));
                    // The count field is shown only when more than one coupon can be used.
                    // activityId is set when more than one is available, and stays cleared when
                    // none or exactly one is.
                    if (info.Number > 1) {
                        amountEdit.setVisibility(View.VISIBLE);
                        activityId = info.ActivityID;
                    } else if (info.Number == 0) {
                        activityId = 0;
                    }

                    // With no coupons left and a selected amount below 100, the choice is refused.
                    // Unchecking re-enters this listener, whose reset hides msgView, so the
                    // message is set and shown only after that call returns.
                    if (info.Number == 0 && isLowAmount()) {
                        ((CheckBox) buttonView).setChecked(false);
                        msgView.setText(info.Message);
                        msgView.setVisibility(View.VISIBLE);
                    } else {
                        // Example: selected amount 100, Number 3 and CouponAmount 10 give
                        // updateAmount("100.0", 3, 10), so the return is computed on 100 cash plus
                        // 30 in coupons.
                        updateAmount(String.valueOf(getSelectedAmount()), info.Number, info.CouponAmount);
                    }
                } else {
                    AppUserCouponInfo info = (AppUserCouponInfo) buttonView.getTag();
                    // A direct coupon with none left is refused the same way as a count coupon.
                    // Any other plain coupon disables the amount buttons and replaces the totals
                    // with the coupon's value.
                    if (info.CouponType == 3 && info.Number == 0) {
                        ((CheckBox) buttonView).setChecked(false);
                        msgView.setText(info.Message);
                        msgView.setVisibility(View.VISIBLE);
                    } else {
                        setAmountsEnabled(false);
                        activityId = info.ActivityID;
                        applyCoupon(info);
                    }
                }
            } else if (couponInfo.CouponType == 2) {
                amountEdit = ((View) buttonView.getParent()).findViewById(R.id.zy_amount_edit);
                amountEdit.setVisibility(View.GONE);
                amountEdit.setText("");
            }
        }
    };

    /**
     * Row for a coupon whose count the user can edit; the adapter uses it for CouponType 2. Both
     * the checkbox and the count field carry the coupon as their tag, which couponCheckListener
     * and the watcher read back.
     */
    private View createCouponView(final AppUserCouponInfo coupon) {
        View layout = getLayoutInflater().inflate(R.layout.item_coupon_zy, null);
        layout.setLayoutParams(couponLayoutParams());
        CheckBox checkBox = layout.findViewById(R.id.coupon_checkbox);
        checkBox.setOnCheckedChangeListener(couponCheckListener);
        checkBox.setText(String.format("%s\n%d元%d张", coupon.CouponName,coupon.CouponAmount,coupon.NumberTotals));
        checkBox.setTag(coupon);
        // Coupons with none left are disabled, except that with a selected amount under 100 they
        // stay tappable in grey so the listener can show the server's message. The amount is read
        // when the row is built, not when it is tapped.
        if (coupon.Number < 1) {
            checkBox.setEnabled(false);
        }
        if (coupon.Number == 0 && isLowAmount()) {
            checkBox.setEnabled(true);
            checkBox.setBackgroundColor(Color.parseColor("#323232"));
            checkBox.setTextColor(Color.parseColor("#898889"));
        }

        final EditText amountEdit = layout.findViewById(R.id.zy_amount_edit);
        amountEdit.setTag(coupon);
        amountEdit.addTextChangedListener(new TextWatcher() {

            // Set while the watcher rewrites its own text, so the nested afterTextChanged call
            // skips clamping.
            boolean isFiltering = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    if (!isFiltering) {
                        // Left at 0 when the text is not an integer, so bad input is replaced with
                        // 1. Example: with Number 4, typing 9 becomes 4 and typing 0 becomes 1.
                        int number = 0;
                        try {
                            number = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Log.d(logTag, "filter: number: " + number);
                        if (number <= 0) {
                            isFiltering = true;
                            amountEdit.setText(String.valueOf(1));
                        } else if (number > coupon.Number) {
                            isFiltering = true;
                            amountEdit.setText(String.valueOf(coupon.Number));
                        }
                        isFiltering = false;
                    }
                    amountEdit.setSelection(amountEdit.getText().length());
                    // Runs for every non-empty text, including the nested call, so totals follow
                    // the clamped count.
                    updateAmount(orderMoneyView.getText().toString(), getCouponNumber(), coupon.CouponAmount);
                }
            }
        });

        return layout;
    }

    /**
     * requestWindowFeature has to come before setContentView. setContentView in turn has to come
     * before the dialog-level findViewById calls below, which search the content just set.
     */
    private void setupViews() {
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_buy, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);

        buyRateView = root.findViewById(R.id.tvBuyRateCount);
        addRateView = root.findViewById(R.id.tvAddRateCount);
        totalRateView = root.findViewById(R.id.tvBuyAllRateCount);
        TextView typeRuleTextView = root.findViewById(R.id.tvOrderRule);
        sureButton = root.findViewById(R.id.btnDialogSure);
        ImageView btnDialogExit = root.findViewById(R.id.ivDialogExit);
        nowPriceView = root.findViewById(R.id.tvNowPrice);
        nowPriceArrow = root.findViewById(R.id.imgVNowPhoto);
        TextView zhouqi = root.findViewById(R.id.tvZhouqi);
        TextView buySymbolName = root.findViewById(R.id.tvGoodsType);
        TextView tvOrientation = root.findViewById(R.id.tvOrientation);
        orderMoneyView = root.findViewById(R.id.orderMoneyAmount);


        couponTitle = findViewById(R.id.couponTitle);
        msgView = findViewById(R.id.tvMsg);

        predictedMoneyView = findViewById(R.id.predictedMoney);
        amountGrid = root.findViewById(R.id.amount_grid_view);
        couponGrid = root.findViewById(R.id.coupon_grid_view);

        // Only installs the adapter; the preset boxes and the custom field are created when the
        // grid lays out.
        buildAmountGrid();

        btnDialogExit.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        if (action == 1) {
            tvOrientation.setTextColor(activity.getResources().getColor(R.color.trade_red));
            tvOrientation.setText("买涨▲");
        } else if (action == 2) {
            tvOrientation.setTextColor(activity.getResources().getColor(R.color.trade_green));
            tvOrientation.setText("买跌▼");
        }
        // TimeType times 60 gives the label in seconds; for example, 5 becomes "300秒".
        zhouqi.setText((timeList.get(timeIndex).TimeType * 60) + "秒");
        buySymbolName.setText(symbolList.get(symbolIndex).SymbolName);
        nowPriceView.setText(String.format("%.2f", initialPrice));

        // Starts the market-hours chain, whose later steps are requested from checkTradeTimeLW and
        // checkTradeTimeOpen, and loads coupons for the current amount.
        requestTranTimeLW();
        requestCoupons();
        typeRuleTextView.setText(timeList.get(timeIndex).ProfitRatePrompt);
    }

    /**
     * Duration is TimeType times 60. The server price from the order response is passed along with
     * the displayed price rounded to two decimals.
     */
    private void startBattle(int action, int tradingLimitedId, double serverPrice) {
        double amount = getPayAmount();
        BattleDialogActivity.launch(getContext(), action, timeList.get(timeIndex).TimeType * 60, amount, serverPrice,
                DoubleUtils.roundToTwoDecimals(nowPriceView.getText().toString()),
                tradingLimitedId, symbolList.get(symbolIndex).SymbolName);
    }

    /**
     * DataList holds a JSON array that Gson turns into coupon objects. With TotalsNumber 0 only
     * the title changes, and the grid keeps whatever adapter it had.
     */
    private void onCouponsLoaded(Object result) {
        ResponseUserCouponLs response = (ResponseUserCouponLs) result;
        if (response.TotalsNumber == 0) {
            couponTitle.setText("还没有优惠券");
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<AppUserCouponInfo>>() {
            }.getType();
            ArrayList<AppUserCouponInfo> list = gson.fromJson(response.DataList, type);
            showCoupons(list);
        }
    }

    /**
     * Returns the count for the first checked coupon: 1 for a plain box, or the parsed count field
     * for a row. A row whose field does not parse is skipped and the loop continues, so the result
     * is 0 when no checked coupon yields a count.
     */
    private int getCouponNumber(){
        int number = 0;
        CheckBox box;
        for (int i = 0; i < couponGrid.getChildCount(); i++) {
            View view = couponGrid.getChildAt(i);
            if (view instanceof CheckBox) {
                box = (CheckBox) view;
                if (box.isChecked()) {
                    number = 1;
                    break;
                }
            } else if (view instanceof LinearLayout){
                CheckBox couponCB = view.findViewById(R.id.coupon_checkbox);
                EditText amount = view.findViewById(R.id.zy_amount_edit);
                if (couponCB.isChecked()) {
                    try {
                        number = Integer.parseInt(amount.getText().toString());
                        break;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return number;
    }

    /**
     * Matches by exact text. Custom "100" checks a preset labelled "100", whose listener then
     * updates totals and requests coupons, while "100.5" matches none and every preset ends up
     * unchecked.
     */
    private void selectAmount(String amount) {
        CheckBox box;
        for (int i = 0; i < amountGrid.getChildCount(); i++) {
            View view = amountGrid.getChildAt(i);
            if (view instanceof CheckBox) {
                box = (CheckBox) view;
                if (TextUtils.equals(box.getText(), amount)) {
                    box.setChecked(true);
                } else {
                    box.setChecked(false);
                }
            }
        }
    }

    /**
     * Shows the amount to two decimals, or the coupon value Number × couponAmount when the cash
     * part is 0. The rate is the period's ProfitRate plus the bonus of the first band with
     * AmountStart ≤ cash < AmountEnd; with no band, only the base rate is shown. Predicted return
     * = total rate percent of (coupon value + cash), plus cash. Example: base 80, band 100–500
     * with bonus 5, cash 100 and two coupons of 10 give a total of 85 and a return of 85 × 120 /
     * 100 + 100 = 202.
     */
    private void updateAmount(String amount, int number, double couponAmount) {
        // Written raw first so that when parsing fails the field still holds what was typed;
        // submitOrder and requestCoupons read this text.
        orderMoneyView.setText(amount);
        try {
            double cashAmount = Double.valueOf(amount);
            orderMoneyView.setText(String.format("%.2f", cashAmount));
            if (cashAmount == 0) {
                orderMoneyView.setText(String.format("%.2f", number * couponAmount));
            }
            int ProfitRate = timeList.get(timeIndex).ProfitRate;
            int ProfitRateTotal = ProfitRate;
            int index = 0;
            while (index < rateList.size()) {
                AppTradingLimitedSettingsRateListInfo rateInfo = rateList.get(index);
                if (cashAmount >= rateInfo.AmountStart && cashAmount < rateInfo.AmountEnd) {
                    if (rateInfo.ProfitRate == 0) {
                        buyRateView.setText(ProfitRate + "%");
                        addRateView.setText(String.format(""));
                    } else {
                        buyRateView.setText(ProfitRate + "%" + " + ");
                        addRateView.setText(rateInfo.ProfitRate + "%");
                    }
                    ProfitRateTotal += rateInfo.ProfitRate;
                    totalRateView.setText(ProfitRateTotal + "%");
                    break;
                }

                index++;
            }
            if (index == rateList.size()) {
                buyRateView.setText(ProfitRateTotal + "%");
                totalRateView.setText(ProfitRateTotal + "%");
                addRateView.setText(String.format(""));
            }
            String profit = StringUtils.formatPrice(ProfitRateTotal * ((number * couponAmount) + cashAmount) / 100.0 + cashAmount);
            predictedMoneyView.setText(profit);
        } catch (NullPointerException e) {
            double price = Double.valueOf(amount);
            int rateTotal = timeList.get(timeIndex).ProfitRate;
            String profit = StringUtils.formatPrice(price + rateTotal * ((number * couponAmount) + price) / 100F);
            buyRateView.setText(new StringBuilder().append(rateTotal).append("%").toString());
            totalRateView.setText(new StringBuilder().append(rateTotal).append("%").toString());
            addRateView.setText(String.format(""));
            predictedMoneyView.setText(profit);
        } catch (Exception e) {
            e.printStackTrace();
            predictedMoneyView.setText("0.00");
        }
    }

    /**
     * Replacing the adapter rebuilds every coupon view, so any coupon checked before is dropped
     * along with its activity.
     */
    private void showCoupons(List<AppUserCouponInfo> list) {
        resetCoupon();
        couponGrid.setAdapter(new CouponAdapter(list));
    }

    /**
     * Covers every grid cell, the custom amount field included.
     */
    private void setAmountsEnabled(boolean enabled) {
        for (int i = 0; i < amountGrid.getChildCount(); i++) {
            amountGrid.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Any parse failure counts as not positive, so empty text, "." or letters give false.
     */
    private boolean isPositiveAmount(CharSequence amount) {
        boolean enabled = false;
        try {
            enabled = Double.parseDouble(amount.toString()) > 0;
        } catch (Exception e) {
        }
        return enabled;
    }

    /**
     * Plain coupon box for every CouponType except 2. It gets no view id, which sends it down the
     * non-count branch of couponCheckListener.
     */
    private CheckBox createCouponCheckBox(AppUserCouponInfo info) {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setLayoutParams(couponLayoutParams());
        checkBox.setBackgroundResource(R.drawable.selector_money_amount);
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        checkBox.setText(String.format("%s\n%d元%d张", info.CouponName,info.CouponAmount,info.NumberTotals));
        checkBox.setTextColor(activity.getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        checkBox.setTag(info);
        if (info.Number < 1) {
            checkBox.setEnabled(false);
        }
        // A direct coupon with none left but a nonzero total stays tappable in grey so the
        // listener can show its message.
        if (info.CouponType == 3 && info.Number == 0 && info.NumberTotals != 0) {
            checkBox.setEnabled(true);
            checkBox.setBackgroundColor(Color.parseColor("#323232"));
            checkBox.setTextColor(Color.parseColor("#898889"));
        }
        return checkBox;
    }

    /**
     * Preset amount button. Checking it clears the other presets, recomputes totals with no coupon
     * and requests coupons for the new amount; a non-null tag skips that request once and is then
     * cleared. Unchecking does nothing.
     */
    private CheckBox createAmountCheckBox(final String amount) {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setLayoutParams(amountLayoutParams());
        checkBox.setBackgroundResource(R.drawable.selector_money_amount);
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);

        checkBox.setText(amount);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        checkBox.setTextColor(activity.getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < amountGrid.getChildCount(); i++) {
                        View child = amountGrid.getChildAt(i);
                        if (child instanceof CheckBox) {
                            if (buttonView != child && ((CheckBox) child).isChecked()) {
                                ((CheckBox) child).setChecked(false);
                            }
                        }
                    }

                    updateAmount(buttonView.getText().toString(), 0, 0);

                    if (buttonView.getTag() == null) {
                        requestCoupons();
                    } else {
                        buttonView.setTag(null);
                    }
                }
            }
        });
        // The listener is attached first, so checking "100" here already updates totals and
        // requests coupons. Because getView builds new views each time, a rebuilt "100" cell
        // repeats this.
        if(TextUtils.equals(amount,"100")){
            checkBox.setChecked(true);
            updateAmount("100",0,0);
        }
        return checkBox;
    }

    private void buildAmountGrid() {
        // Example: "10,50,100" gives ["100", "50", "10", "0"]. The trailing "0" only pads the
        // list, since the adapter turns the last position into the custom field whatever its
        // value.
        String[] amounts = symbolList.get(symbolIndex).InvestmentAmount.split(",");
        ArrayList<String> list = new ArrayList<>();
        for (int i = amounts.length - 1; i >= 0; i--) {
            list.add(amounts[i]);
        }
        list.add("0");

        amountGrid.setAdapter(new BaseMoneyAdapter(list));
    }

    /**
     * Last step of the market-hours chain. No entries counts as open; otherwise the symbol is open
     * if any entry's isBetweenTransTime(true) returns true, and an empty or null parsed list
     * leaves it closed.
     */
    private void checkTradeTime(Object result) {
        boolean open = false;
        ResponseTranTime response = (ResponseTranTime) result;
        if (response.TotalsNumber == 0) {
            open = true;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SymbolTransTimeInfo>>() {
            }.getType();
            ArrayList<SymbolTransTimeInfo> transTimes = gson.fromJson(response.DataList, type);
            if (!ListUtils.isNullOrEmpty(transTimes)) {
                for (int i = 0; i < transTimes.size(); i++) {
                    SymbolTransTimeInfo info = transTimes.get(i);
                    open = info.isBetweenTransTime(true);
                    if (open) {
                        break;
                    }
                }
            }
        }

        if (!open) {
            showMarketClosed();
        }
    }

    /**
     * Coupon-only totals: the order amount becomes Number × CouponAmount, and the return is the
     * base rate of that value, with no cash added and no rate band applied. Example: rate 80 and 2
     * coupons of 10 give an amount of 20 and a return of about 16.
     */
    private void applyCoupon(AppUserCouponInfo info) {
        int profitRate = timeList.get(timeIndex).ProfitRate;
        buyRateView.setText(profitRate + "%");
        totalRateView.setText(profitRate + "%");
        addRateView.setText("");
        orderMoneyView.setText(StringUtils.formatPrice(1.0 * info.Number * info.CouponAmount));
        double profit = profitRate / 100.0F * (info.Number * info.CouponAmount);
        predictedMoneyView.setText(StringUtils.formatPrice(profit));
    }

    /**
     * Copies the given list; getItem and getItemId carry no data, since getView reads the list
     * directly.
     */
    private class BaseMoneyAdapter extends BaseAdapter {
        List<String> amounts = new ArrayList<>();

        BaseMoneyAdapter(List<String> list) {
            amounts.addAll(list);
        }

        @Override
        public int getCount() {
            return amounts.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Creates new views on every call and ignores the recycled view, so each rebuild
            // replaces customAmountEdit.
            if (i == (getCount() - 1)) {

                customAmountEdit = createCustomAmountEdit();
                customAmountEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs on every keystroke so totals track partial input; only positive
                        // text also syncs the presets and requests coupons.
                        updateAmount(s.toString(), 0, 0);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s) && isPositiveAmount(s)) {
                            selectAmount(s.toString());
                            requestCoupons();
                        }
                    }
                });
                view = customAmountEdit;
            } else {
                view = createAmountCheckBox(amounts.get(i));
            }

            return view;
        }
    }

    /**
     * Clears the chosen activity and hides the coupon message; it does not touch checkboxes or
     * totals.
     */
    private void resetCoupon() {
        activityId = 0;
        msgView.setVisibility(View.GONE);
    }

    /**
     * Coupon types 1 and 3 carry no cash stake, so the battle screen gets 0; otherwise the shown
     * order amount is parsed.
     */
    private double getPayAmount() {
        int couponType = getCouponType();
        if (couponType == 1 || couponType == 3) {
            return 0;
        }
        return Double.parseDouble(orderMoneyView.getText().toString());
    }

    /**
     * The amount is cut to its integer part, so "150.75" sends "150". Text such as "12." or ".5"
     * splits with a missing part and, like amounts of 0 or less, clears the coupon state without a
     * request. Each request builds a new presenter with this dialog as its view, and its reply
     * arrives through onResult.
     */
    private void requestCoupons() {
        UserCouponLs request = new UserCouponLs();
        request.UserID = userId;
        request.TradingLimitedSettingsID = symbolList.get(symbolIndex).TradingLimitedSettingsID;
        request.TimeType = timeList.get(timeIndex).TimeType;

        String amount = orderMoneyView.getText().toString();

        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            if(arr.length != 2) {
                resetCoupon();
                return;
            }
            if (arr[0].equals("") || arr[1].equals("")) {
                resetCoupon();
                return;
            }
            amount = arr[0];
        }

        if (Double.parseDouble(amount) <= 0) {
            resetCoupon();
            return;
        }

        request.Amount = amount;
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendUserCouponLs(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third step of the market-hours chain, requested after checkTradeTimeOpen finds the market
     * open.
     */
    private void requestSymbolTranTime() {
        LsSymbolTranTime request = new LsSymbolTranTime();
        request.UserID = userId;
        request.ContractTypeID = symbolList.get(symbolIndex).ContractTypeID;
        request.Cycle = BaseTools.getCycle();
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendSymbolTranTime(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step, requested after checkTradeTimeLW finds no blocking window.
     */
    private void requestTranTime() {
        LsTranTime request = new LsTranTime();
        request.UserID = userId;
        request.Type = tradeType;
        request.Cycle = BaseTools.getCycle();
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendTranTime(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the market-hours chain, started from setupViews.
     */
    private void requestTranTimeLW() {
        LsTranTimeLW request = new LsTranTimeLW();
        request.UserID = userId;
        request.Type = tradeType;
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendTranTimeLW(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Malformed decimals such as "12." stop the submission silently. The amount checks (not empty,
     * above 0, at least 10) apply only when activityId is 0 or equals the coupon count; otherwise
     * the order goes out without them. showSubmitting disables the button until onOrderSuccess or
     * onError re-enables it.
     */
    private void submitOrder() {
        String amount = orderMoneyView.getText().toString();
        if (amount.contains(".")) {
            String[] arr = amount.split("\\.");
            if(arr.length != 2) {
                return;
            }
            if (arr[0].equals("") || arr[1].equals("")) {
                return;
            }
        }
        if (activityId == 0 || activityId == getCouponNumber()) {
            if(!TextUtils.isEmpty(orderMoneyView.getText().toString()) && !orderMoneyView.getText().toString().trim().equals("")){
                if (Double.parseDouble(orderMoneyView.getText().toString()) <= 0) {
                    showHint("提示", "输入金额不能为0", "确定");
                    return;
                }
                if(Double.parseDouble(orderMoneyView.getText().toString())<10){
                    showHint("提示", "交易金额不能小于10", "确定");
                    return;
                }
            }else {
                showHint("提示", "输入金额不能为空", "确定");
                return;
            }
        }

        showSubmitting();

        AddOrder request = new AddOrder();
        request.UserID = userId;
        request.Login = SharedPreferencesUserMgr.getInt("Login", 0);
        request.TradingLimitedSettingsID = symbolList.get(symbolIndex).TradingLimitedSettingsID;
        request.TimeType = timeList.get(timeIndex).TimeType;
        request.Amount = orderMoneyView.getText().toString();
        request.Action = action;
        request.Price = nowPriceView.getText().toString();
        request.Fr = 10;
        // Same count rule as getCouponNumber: 1 for a plain coupon, the field value for a count
        // row, 0 for none.
        request.CouponNumber = getCouponNumber();
        request.ActivityID = activityId;
        request.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(activity);
        presenter.setView(this);
        try {
            presenter.sendAddOrder(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type of the first checked coupon, or 0 when none is checked; both plain boxes and count rows
     * are searched.
     */
    private int getCouponType(){
        int type = 0;
        CheckBox box;
        for (int i = 0; i < couponGrid.getChildCount(); i++) {
            View view = couponGrid.getChildAt(i);
            if (view instanceof CheckBox) {
                box = (CheckBox) view;
                if (box.isChecked()) {
                    AppUserCouponInfo info = (AppUserCouponInfo) view.getTag();
                    type = info.CouponType;
                    break;
                }
            } else if (view instanceof LinearLayout){
                CheckBox couponCB = view.findViewById(R.id.coupon_checkbox);
                if (couponCB.isChecked()) {
                    AppUserCouponInfo info = (AppUserCouponInfo) couponCB.getTag();
                    type = info.CouponType;
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Shared by all three closed outcomes of the market-hours chain.
     */
    private void showMarketClosed() {
        sureButton.setText("该合约还未开盘");
        sureButton.setBackgroundColor(activity.getResources().getColor(R.color.tc_dialog_top));
        sureButton.setTextColor(activity.getResources().getColor(R.color.tc_menu));
        sureButton.setClickable(false);
    }

    private void showSubmitting() {
        activity.showLoading();
        sureButton.setText("确定");
        sureButton.setBackgroundColor(activity.getResources().getColor(R.color.tc_dialog_top));
        sureButton.setTextColor(activity.getResources().getColor(R.color.tc_menu));
        sureButton.setClickable(false);
    }

    /**
     * Called after a successful order and after an AddOrder error, undoing showSubmitting.
     */
    private void showSubmitDone() {
        activity.hideLoading();
        sureButton.setText("确定");
        sureButton.setBackgroundColor(activity.getResources().getColor(R.color.bc_dialog_bottom));
        sureButton.setTextColor(activity.getResources().getColor(R.color.tc_dialog_bottom));
        sureButton.setClickable(true);
    }

    /**
     * Decides whether a coupon with none left is greyed out and refused.
     */
    private boolean isLowAmount() {
        return getSelectedAmount() < 100;
    }

    /**
     * A checked preset takes priority over the custom field. With neither, or with a field that
     * holds no positive number, the result is 0.
     */
    private double getSelectedAmount() {
        double amount = 0;
        for (int i = 0; i < amountGrid.getChildCount(); i++) {
            View child = amountGrid.getChildAt(i);
            if (child instanceof CheckBox) {
                if (((CheckBox) child).isChecked()) {
                    amount = Double.parseDouble(((CheckBox) child).getText().toString());
                    return amount;
                }
            }
        }

        if (isPositiveAmount(customAmountEdit.getText())) {
            amount = Double.parseDouble(customAmountEdit.getText().toString());
        }

        return amount;
    }

    /**
     * Posts to priceHandler so the view changes run on its thread. Direction 1 means up, and
     * updates for another symbolIndex are ignored there.
     */
    public void updatePrice(double price, int direction, int symbolIndex) {
        Message message = new Message();
        message.obj = price;
        message.arg1 = direction;
        message.arg2 = symbolIndex;
        message.what = 1;
        priceHandler.sendMessage(message);
    }

    public void setListener(OnPayDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Routes each response by request code; the three trading-time codes advance or end the
     * market-hours chain.
     */
    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            case AllRequestName.GetLsSymbolTranTime: {
                checkTradeTime(result);
                break;
            }
            case AllRequestName.GetLsTranTimeLW: {
                checkTradeTimeLW(result);
                break;
            }
            case AllRequestName.GETUSERCOUPONLIST: {
                onCouponsLoaded(result);
                break;
            }
            case AllRequestName.AddOrder: {
                onOrderSuccess(result);
                break;
            }
            case AllRequestName.GetLsTranTime: {
                checkTradeTimeOpen(result);
                break;
            }
        }
    }

    /**
     * An AddOrder failure re-enables the confirm button; every error is shown as a toast.
     */
    @Override
    public void onError(String error, int requestCode, int errorCode) {
        if (requestCode == AllRequestName.AddOrder) {
            showSubmitDone();
        }
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * One-button hint; both callbacks just dismiss it.
     */
    protected void showHint(String title, String message, String sureText) {
        final HintDialog dialog = new HintDialog(getContext(), title, message, sureText);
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

    /**
     * setListener must have been called before either button is tapped, as both paths lead to
     * listener calls. Taps within the isFastClick(3) window are ignored, and a price of "0.00" is
     * treated as no price yet, which disables the button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDialogExit:
                listener.onCancel();
                break;
            case R.id.btnDialogSure:
                if (BaseTools.isFastClick(3)) {
                    return;
                }
                if (nowPriceView.getText().toString().equals("0.00")) {
                    Toast.makeText(activity, "该合约还没开盘", Toast.LENGTH_SHORT).show();
                    sureButton.setBackgroundColor(Color.GRAY);
                    sureButton.setClickable(false);
                    return;
                }
                if (!TextUtils.isEmpty(nowPriceView.getText().toString())) {
                    submitOrder();
                } else {
                    Toast.makeText(activity, "请输入交易金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Cache refreshed by getTimeSeconds before each analytics use.
     */
    private int timeSeconds;
    /**
     * 0 means no coupon activity; set by couponCheckListener and cleared by resetCoupon.
     */
    private int activityId;

    private int getTimeSeconds(){
        timeSeconds = timeList.get(timeIndex).TimeType * 60;
        return timeSeconds;
    }


    /**
     * Reports analytics, then opens the battle screen and calls onConfirm. The amount is sent in
     * hundredths, truncated to int, so 25.5 becomes 2550 and unparsable text gives 0. The
     * orderCount event is sent every time; further events depend on the checked coupon type, with
     * 0 meaning none.
     */
    private void onOrderSuccess(Object result) {
        showSubmitDone();
        ResponseAddOrder response = (ResponseAddOrder) result;


        double money = 0;
        try {
            money = Double.parseDouble(orderMoneyView.getText().toString());
            money = money * 100;
        } catch (Exception e) {
        }
        int orderMoney = (int) money;

        Map<String, String> map = new HashMap<String, String>();
        timeSeconds = getTimeSeconds();
        map.put("rangeType", StringUtils.toStringOrEmpty(timeSeconds));
        MobclickAgent.onEvent(getContext(), "orderCount", map);

        int couponType = getCouponType();
        if (couponType == 2) {
            Map<String, String> map1 = new HashMap<String, String>();
            timeSeconds = getTimeSeconds();
            map1.put("rangeType", StringUtils.toStringOrEmpty(timeSeconds));
            MobclickAgent.onEventValue(getContext(), "orderMoney", map1, orderMoney);

            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("couponType", StringUtils.toStringOrEmpty(1));
            MobclickAgent.onEventValue(getContext(), "orderCoupon", map2, getCouponNumber());

            HashMap<String, String> gainCoupon = new HashMap<String, String>();
            MobclickAgent.onEventValue(getContext(), "gain_coupon", gainCoupon, getCouponNumber());

        } else if (couponType == 1) {// 必赢优惠券
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("couponType", StringUtils.toStringOrEmpty(2));
            MobclickAgent.onEventValue(getContext(), "orderCoupon", map1, getCouponNumber());

            HashMap<String, String> bingying = new HashMap<String, String>();
            MobclickAgent.onEventValue(getContext(), "biying_coupon", bingying, getCouponNumber());

        } else if (couponType == 3) {// 直领优惠券
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("couponType", StringUtils.toStringOrEmpty(3));
            MobclickAgent.onEventValue(getContext(), "orderCoupon", map1, getCouponNumber());

            HashMap<String, String> bingying = new HashMap<String, String>();
            MobclickAgent.onEventValue(getContext(), "direct_coupon", bingying, getCouponNumber());
        } else if (couponType == 0) {// 未使用优惠券

            Map<String, String> map1 = new HashMap<String, String>();
            timeSeconds = getTimeSeconds();
            map1.put("rangeType", StringUtils.toStringOrEmpty(timeSeconds));
            MobclickAgent.onEventValue(getContext(), "orderMoney", map1, orderMoney);
        }

        startBattle(action, response.TradingLimitedID, response.CurrentPrice);

        listener.onConfirm();
    }

    /**
     * Opposite rule to checkTradeTime: no entries counts as closed here, and entries are tested
     * with isBetweenTransTime(false). An open result leads to the symbol-level check.
     */
    private void checkTradeTimeOpen(Object result) {
        boolean open = false;
        ResponseTranTime response = (ResponseTranTime) result;
        if (response.TotalsNumber == 0) {
            open = false;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SymbolTransTimeInfo>>() {
            }.getType();
            ArrayList<SymbolTransTimeInfo> transTimes = gson.fromJson(response.DataList, type);
            if (!ListUtils.isNullOrEmpty(transTimes)) {
                for (int i = 0; i < transTimes.size(); i++) {
                    SymbolTransTimeInfo info = transTimes.get(i);
                    open = info.isBetweenTransTime(false);
                    if (open) {
                        break;
                    }
                }
            }
        }

        if (!open) {
            showMarketClosed();
            return;
        }

        requestSymbolTranTime();
    }

    /**
     * A window blocks trading when both bounds are nonzero and the current timestamp lies strictly
     * between them; finding one ends the chain as closed. No entries, or none covering now, moves
     * on to requestTranTime.
     */
    private void checkTradeTimeLW(Object result) {
        int flag = 0;
        ResponseTranTime response = (ResponseTranTime) result;
        if (response.TotalsNumber == 0) {
            flag = 0;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SymbolTransTimeLWInfoDetail>>() {
            }.getType();
            ArrayList<SymbolTransTimeLWInfoDetail> list = gson.fromJson(response.DataList, type);
            for (int i = 0; i < list.size(); i++) {
                SymbolTransTimeLWInfoDetail info = list.get(i);
                if (info.StartTime != 0 && info.EndTime != 0
                        && info.StartTime < BaseTools.getTimestamp() && BaseTools.getTimestamp() < info.EndTime) {
                    flag = 1;
                    break;
                }
            }
        }

        if (flag == 1) {
            showMarketClosed();
            return;
        }

        requestTranTime();
        sureButton.setOnClickListener(this);
    }

    /**
     * 95 by 40 dp cells for coupon views.
     */
    private AbsListView.LayoutParams couponLayoutParams() {
        return new AbsListView.LayoutParams((int) UiUtil.dpToPx(95), (int) UiUtil.dpToPx(40));
    }

    /**
     * 68 by 34 dp cells for the preset amounts and the custom field.
     */
    private AbsListView.LayoutParams amountLayoutParams() {
        return new AbsListView.LayoutParams((int) UiUtil.dpToPx(68), (int) UiUtil.dpToPx(34));
    }

    /**
     * Accepts digits with a decimal point and is styled like the preset buttons.
     */
    private EditText createCustomAmountEdit() {
        EditText amountEdit = new EditText(getContext());
        amountEdit.setLayoutParams(amountLayoutParams());
        amountEdit.setPadding(0, (int) UiUtil.dpToPx(2), 0, 0);
        amountEdit.setBackgroundResource(R.drawable.selector_money_amount);
        amountEdit.setHint("其它金额");
        amountEdit.setTextColor(activity.getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        amountEdit.setHintTextColor(activity.getResources().getColorStateList(R.color.selector_main_page_chart_radio_button_text_color));
        amountEdit.setGravity(Gravity.CENTER);
        amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return amountEdit;
    }

    /**
     * Keeps the list it is given rather than a copy, and builds a fresh view per call: a count row
     * for CouponType 2, otherwise a plain box with the shared listener.
     */
    private class CouponAdapter extends BaseAdapter {

        List<AppUserCouponInfo> coupons = new ArrayList<>();

        CouponAdapter(List<AppUserCouponInfo> coupons) {
            this.coupons = coupons;
        }

        public AppUserCouponInfo getCoupon(int i) {
            return coupons.get(i);
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return getCoupon(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AppUserCouponInfo info = getCoupon(i);
            if (info.CouponType == 2) {// 可填写张数的优惠券
                view = createCouponView(info);
            } else {
                CheckBox box = createCouponCheckBox(info);
                box.setOnCheckedChangeListener(couponCheckListener);
                view = box;
            }
            return view;
        }
    }

    /**
     * onConfirm follows a successful order; onCancel follows a tap on the close icon.
     */
    public interface OnPayDialogListener {
        void onConfirm();

        void onCancel();
    }

}
