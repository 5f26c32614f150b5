/*
 * Shows one coupon passed in the launching intent, together with a type that decides how it looks.
 * Type 1 gets a color chosen by the coupon name and a use button; other types get a grey badge and
 * the button is hidden. initData must run before initView, which reads couponInfo and couponType
 * to fill the labels. start also keeps its caller as a weak reference, so the use button can close
 * a CouponActivity it came from and write SKIP_FROM before closing itself.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.lang.ref.WeakReference;

public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The context this screen was opened from, kept so btnUseNow can close it. It is held weakly, so
     * a destroyed screen is not kept alive, and holds nothing when this screen was not opened
     * through start.
     */
    private static WeakReference<Context> launcher = new WeakReference<>(null);
    private RelativeLayout backLayout;
    private LinearLayout typeLayout;
    private RelativeLayout useNowLayout;
    private AppCouponInfo couponInfo;
    private TextView typeText;
    private TextView timeText;
    private TextView moneyText;
    private TextView conditionText;
    private TextView rangeText;
    private TextView countText;
    private TextView remarkText;
    private TextView useNowButton;
    /**
     * Comes from the intent extra named type: 1 shows the use button and the name-based colors,
     * and 2 also hides the whole use row.
     */
    private int couponType;

    /**
     * Records the caller after starting the screen, replacing any caller kept by an earlier call.
     */
    public static void start(Context launcher, AppCouponInfo coupon, int type) {
        launcher.startActivity(createIntent(launcher, coupon, type));
        CouponDetailActivity.launcher = new WeakReference<>(launcher);
    }

    /**
     * The coupon is stored as a Serializable under appCouponInfo and the type as an int under
     * type; initData reads the same keys.
     */
    private static Intent createIntent(Context launcher, AppCouponInfo coupon, int type) {
        Intent i = new Intent(launcher, CouponDetailActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("appCouponInfo", coupon);
        i.putExtras(b);
        i.putExtra("type", type);
        return i;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        couponInfo = (AppCouponInfo) getIntent().getSerializableExtra("appCouponInfo");
        // A missing type is read as 1, the type that shows the use button and the coupon colors.
        couponType = getIntent().getIntExtra("type", 1);
    }

    /**
     * 加载布局控件
     */
    @Override
    protected void initView() {

        typeText = (TextView) findViewById(R.id.txtCouponType);
        timeText = (TextView) findViewById(R.id.txtTime);
        moneyText = (TextView) findViewById(R.id.txtMoney);
        conditionText = (TextView) findViewById(R.id.txtCondition);
        rangeText = (TextView) findViewById(R.id.txtRange);
        countText = (TextView) findViewById(R.id.txtCount);
        remarkText = (TextView) findViewById(R.id.webView);
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);
        useNowButton = (TextView) findViewById(R.id.btnUseNow);
        typeLayout = (LinearLayout) findViewById(R.id.layoutType);
        // Any type other than 1 hides the button itself; further down, type 2 also hides its whole
        // row.
        if (couponType != 1)
            useNowButton.setVisibility(View.GONE);

        useNowLayout = (RelativeLayout) findViewById(R.id.rlUseNow);

        if (couponInfo != null) {

            // OverdueTime is in seconds and is compared with the clock in seconds; 0 means the
            // coupon never expires. For example, an OverdueTime of 100 with the clock at 200 hides
            // the row.
            if ((couponInfo.OverdueTime < (System.currentTimeMillis() / 1000)) && couponInfo.OverdueTime != 0) {
                useNowLayout.setVisibility(View.GONE);
            } else {
                useNowLayout.setVisibility(View.VISIBLE);
            }
            // Type 2 hides the row even when the coupon has not expired.
            if (couponType == 2) {
                useNowLayout.setVisibility(View.GONE);
            }

            typeText.setText(couponInfo.CouponName);
            // The layout background must be a GradientDrawable or this cast throws. It is mutated so
            // a recolor stays on this screen; type 1 names other than the three listed keep the
            // layout's own color.
            GradientDrawable background = (GradientDrawable) typeLayout.getBackground().mutate();
            if (couponType == 1) {
                if (couponInfo.CouponName.equals("必盈券")) {
                    background.setColor(Color.parseColor("#C72D18"));
                    countText.setTextColor(Color.parseColor("#C72D18"));
                } else if (couponInfo.CouponName.equals("增益券")) {
                    background.setColor(Color.parseColor("#e19f00"));
                    countText.setTextColor(Color.parseColor("#e19f00"));
                } else if ("直盈券".equals(couponInfo.CouponName)) {
                    background.setColor(Color.parseColor("#3b58eb"));
                    countText.setTextColor(Color.parseColor("#3b58eb"));
                }
            } else {
                background.setColor(Color.parseColor("#A2A2A2"));
            }
            String addTime = StringUtils.formatDate(couponInfo.AddTime);
            String overdueTime = StringUtils.formatDate(couponInfo.OverdueTime);
            // An OverdueTime of 0 shows the no-expiry text instead of a date range.
            if (couponInfo.OverdueTime == 0)
                timeText.setText("无过期时间");
            else
                timeText.setText("有效期 : " + addTime + "~" + overdueTime);
            moneyText.setText(StringUtils.toStringOrEmpty(couponInfo.CouponAmount));
            // For example, a SatisfyAmount of 50 gives 满50可用.
            if (couponInfo.SatisfyAmount == 0)
                conditionText.setText("任何金额可用");
            else
                conditionText.setText("满" + couponInfo.SatisfyAmount + "可用");
            // Null and empty count the same. Otherwise the symbol name and the time types are
            // joined in that order, with a null one shown as empty; for example, SymbolName X with
            // no TimeTypes gives 范围 : X.
            if ((couponInfo.TimeTypes == null || couponInfo.TimeTypes.equals("")) && (couponInfo.SymbolName == null || couponInfo.SymbolName.equals("")))
                rangeText.setText("范围 : 全场可用");
            else
                rangeText.setText("范围 : " + (couponInfo.SymbolName == null ? "" : couponInfo.SymbolName) + (couponInfo.TimeTypes == null ? "" : couponInfo.TimeTypes));
            countText.setText(StringUtils.toStringOrEmpty(couponInfo.Number));
            // Remark is rendered as HTML; a null remark shows nothing.
            remarkText.setText(Html.fromHtml(StringUtils.toStringOrEmpty(couponInfo.Remark)));
        } else {
            // With no coupon in the intent, the labels keep their layout text and only the dialog
            // appears.
            showHintDialog("提示", "暂时没有数据", "确定");
        }

    }

    @Override
    protected void onReload() {
        super.onReload();
        useNowButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnUseNow:
                // A launcher that is still a CouponActivity, the list screen, is closed along with
                // this one.
                CouponActivity act = launcher.get() instanceof CouponActivity ? (CouponActivity) launcher.get() : null;

                // A list screen that is already finishing is left alone.
                if (act != null && !act.isFinishing()) {
                    act.finish();
                }
                // The preference is written whether or not a CouponActivity was closed.
                SharedPreferencesTradeMgr.putInt("SKIP_FROM", 994);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // initData fills couponInfo and couponType, which initView reads, so this order is
        // required.
        initData();
        initView();
        onReload();
    }
}
