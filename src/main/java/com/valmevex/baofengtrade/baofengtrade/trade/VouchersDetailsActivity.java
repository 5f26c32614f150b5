/*
 * Shows the details of one coupon that is passed serialized in the launching intent, along with a
 * coupon type. initData unpacks the coupon and type, and initView fills the text fields from them.
 * The use-now button is hidden for expired coupons or type 2, or shown otherwise. Pressing it
 * closes the coupon list that opened this page, if one is still running, stores SKIP_FROM and
 * finishes. Because start records the launcher in a static field, later launches replace it.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 优惠券详细信息
 */
public class VouchersDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView typeText;
    private TextView timeText;
    private TextView moneyText;
    private TextView moneyLimitText;
    private TextView timeLimitText;
    private TextView countText;
    private TextView useText;   // 使用说明

    private RelativeLayout backLayout;
    private RelativeLayout useNowLayout;
    private TextView useNowButton;

    /**
     * This holds the context passed to start, weakly, so a destroyed screen is not kept alive. The
     * use-now click closes it only while it is a CouponActivity; it holds nothing when this screen
     * was not opened through start.
     */
    private static WeakReference<Context> sourceContext = new WeakReference<>(null);
    private AppCouponInfo coupon;
    private int couponType;

    /**
     * The launcher reference is replaced on every call, so it always points to the most recent
     * caller of start.
     */
    public static void start(Context context, AppCouponInfo coupon, int couponType){
        context.startActivity(createIntent(context, coupon, couponType));
        sourceContext = new WeakReference<>(context);
    }

    private static Intent createIntent(Context context, AppCouponInfo coupon, int couponType){
        Intent intent = new Intent(context, VouchersDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The coupon goes in under "appCouponInfo" as a Serializable; the type is a separate int
        // extra under "type".
        bundle.putSerializable("appCouponInfo", coupon);
        intent.putExtras(bundle);
        intent.putExtra("type", couponType);
        return intent;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        coupon = (AppCouponInfo) intent.getSerializableExtra("appCouponInfo");
        // A missing "type" extra is read as 1, which leaves the use-now button subject only to the
        // expiry check.
        couponType = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        typeText = (TextView)findViewById(R.id.tvVoucherType);
        timeText = (TextView)findViewById(R.id.tvVoucherDetailTime);
        moneyText = (TextView)findViewById(R.id.tvVoucherDetailMoney);
        moneyLimitText = (TextView)findViewById(R.id.tvVoucherDetailMoneyLimit);
        timeLimitText = (TextView)findViewById(R.id.tvVoucherDetailTimeLimit);
        countText = (TextView)findViewById(R.id.tvVoucherDetailCount);
        useText = (TextView)findViewById(R.id.tvVoucherDetailUseText);

        backLayout = (RelativeLayout)findViewById(R.id.rlBack);

        useNowButton = (TextView)findViewById(R.id.btnUseNow);
        useNowLayout = (RelativeLayout)findViewById(R.id.rlUseNow);

        // All text is filled only when the intent carried a coupon; otherwise the fields keep
        // their layout defaults.
        if (coupon != null){
            // 判断是不是已经过期,已经过期不显示使用按钮
            if (coupon.OverdueTime < System.currentTimeMillis()/1000 && coupon.OverdueTime != 0){
                useNowLayout.setVisibility(View.GONE);
            }else {
                useNowLayout.setVisibility(View.VISIBLE);
            }
            // Type 2 hides the button even for a coupon that has not expired, overriding the check
            // above.
            if (couponType == 2){
                useNowLayout.setVisibility(View.GONE);
            }

            typeText.setText(coupon.CouponName);
            String addTime = StringUtils.formatDateTime(coupon.AddTime);
            String overdueTime = StringUtils.formatDateTime(coupon.OverdueTime);

            // A zero OverdueTime shows a no-expiry message instead of a date range, though both
            // dates were already formatted.
            if (coupon.OverdueTime == 0) {
                timeText.setText("无过期时间");
            } else {
                timeText.setText("有效期 : " + addTime + "~" + overdueTime);
            }

            moneyText.setText(StringUtils.toStringOrEmpty(coupon.CouponAmount));

            // A SatisfyAmount of 0 means any order amount qualifies; 100, for example, displays
            // "满100可用".
            if (coupon.SatisfyAmount == 0) {
                moneyLimitText.setText("任何金额可用");
            } else {
                moneyLimitText.setText("满"+ coupon.SatisfyAmount + "可用");
            }

            // The whole-store text is used only when both SymbolName and TimeTypes are null or
            // empty. Otherwise the two are joined with null parts dropped, so SymbolName "X" with
            // a null TimeTypes shows "使用范围 : X".
            if ((coupon.TimeTypes == null || coupon.TimeTypes.equals(""))
                    && (coupon.SymbolName == null || coupon.SymbolName.equals(""))) {
                timeLimitText.setText("使用范围 : 全场可用");
            } else {
                timeLimitText.setText("使用范围 : " + (coupon.SymbolName == null ? "" : coupon.SymbolName)
                        + (coupon.TimeTypes == null ? "" : coupon.TimeTypes));
            }

            countText.setText(StringUtils.toStringOrEmpty(coupon.Number));
            // The remark is parsed as HTML, so its markup is rendered rather than shown as text.
            useText.setText(Html.fromHtml(StringUtils.toStringOrEmpty(coupon.Remark)));

        }else {
            // With no coupon, only a hint dialog is shown; the use-now button keeps its layout
            // visibility.
            showHintDialog("提示", "暂时没有数据", "确定");
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Listeners are attached after initView, because both views come from findViewById there.
        useNowButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack:
                this.finish();
                break;
            case R.id.btnUseNow:
                // This closes the launching coupon list, if there is one, as well as this page, and
                // stores SKIP_FROM before finishing.
                CouponActivity activity = sourceContext.get() instanceof CouponActivity ? (CouponActivity)sourceContext.get() : null;
                // A launcher that is already finishing is left alone, so finish is not called on
                // it twice.
                if (activity != null && !activity.isFinishing()){
                    activity.finish();
                }

                // The value is written before this page finishes, whether or not a launcher list
                // was found.
                SharedPreferencesTradeMgr.putInt("SKIP_FROM", 994);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_detail);

        // initData must run first, because initView reads coupon and couponType.
        initData();
        initView();
        onReload();
    }
}
