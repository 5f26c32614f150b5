/*
 * Lists coupons in a ViewPager fed by CouponFragmentPagerAdapter, with three radio tabs that track
 * it both ways. onBtnClick moves the pager to the tapped tab, and onPageSelected checks the tab
 * for the page shown. Either of two back controls closes the screen. onCreate runs initData,
 * initView and onReload in order, and initView fills tabButtons before setupPager attaches the
 * listener that reads it.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.CouponFragmentPagerAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;

import java.util.ArrayList;

/**
 * 优惠券列表界面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener{

    private String tag = "CouponActivity";
    private ViewPager viewPager;
    private RadioButton tab0Button;
    private RadioButton tab1Button;
    private RadioButton tab2Button;
    /**
     * Positions 0 to 2 match pager pages 0 to 2, and onPageSelected indexes into this list.
     */
    private ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>(3);
    private CouponFragmentPagerAdapter adapter;

    public static void start(Context launcher) {
        launcher.startActivity(createIntent(launcher));
    }

    private static Intent createIntent(Context launcher) {
        return new Intent(launcher, CouponActivity.class);
    }

    private void setupPager() {

        adapter = new CouponFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to three pages on each side loaded, so with three tabs no page is rebuilt when
        // the user switches back to it.
        this.viewPager.setOffscreenPageLimit(3);

    }

    @Override
    protected void initData() {

    }

    /**
     * 加载布局控件
     */
    @Override
    protected void initView() {

        viewPager = (ViewPager)findViewById(R.id.vpVoucherList);
        tab0Button = (RadioButton)findViewById(R.id.btnVoucherList0);
        tab1Button = (RadioButton)findViewById(R.id.btnVoucherList1);
        tab2Button = (RadioButton)findViewById(R.id.btnVoucherList2);
        tabButtons.add(tab0Button);
        tabButtons.add(tab1Button);
        tabButtons.add(tab2Button);
        setupPager();

    }

    @Override
    protected void onReload() {

        findViewById(R.id.imgVVouchersBack).setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
    }

    /**
     * Moves the pager to the tapped tab's page; onPageSelected then checks the matching tab, which
     * the tap has already checked.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btnVoucherList0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btnVoucherList1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnVoucherList2:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back controls share one case and close the screen.
            case R.id.rlBack:
            case R.id.imgVVouchersBack:
                finish();
                break;
            default:
                break;
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // position must be 0 to 2, the range of tabButtons, or get throws.
            tabButtons.get(position).setChecked(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initData();
        initView();
        onReload();
    }
}
