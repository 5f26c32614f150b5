/*
 * Shows bill records in a ViewPager whose pages come from BillRecordsFragmentAdapter, with three
 * tab buttons and two month labels kept in step with the current page. Picking a filter from the
 * rbBill buttons hides the filter group and posts a BillRecorderEvent on the default EventBus; the
 * event carries the 1-based page number and the filter index, so any subscriber can reload its
 * list. Changing page updates selectedPage and clears filterSelected. onCreate runs initData,
 * initView and onReload in that order, because listeners can only be set once initView has bound
 * the views.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.view.MyRadioGroup;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.BillRecordsFragmentAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.EventBus.BillRecorderEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "BillDetailActivity";
    private RelativeLayout backLayout;
    private ViewPager viewPager;
    private TextView thisMonthText;
    private TextView threeMonthText;
    private RadioButton allTeamButton;
    private RadioButton todayButton;
    private RadioButton weekButton;
    private MyRadioGroup radioGroup;
    private ArrayList<RadioButton> tabButtons;
    private BillRecordsFragmentAdapter adapter;
    private String[] categoryNames = new String[]{"全部分类", "开仓", "平仓", "充值", "提款", "开户赠金",
            "代理佣金", "推广佣金", "比赛赠金", "推广赠金", "手工调整", "手续费", "回补资金", "回补手续费", "其他"};
    /**
     * 1-based number of the current page, sent in every BillRecorderEvent. It starts at 1 to match
     * page 0, which is shown first, and onPageSelected keeps it at position + 1.
     */
    private int selectedPage = 1;
    /**
     * Index of the last filter picked, from 0 for rbBill1 to 14 for rbBill15. A page change does
     * not reset it, so it keeps the last pick.
     */
    private int filterType = 0;
    /**
     * Set to true once a filter is picked on the current page; onPageSelected sets it back to
     * false.
     */
    private boolean filterSelected = false;

    public static void start(Context launcher) {
        launcher.startActivity(createIntent(launcher));
    }

    private static Intent createIntent(Context launcher) {
        return new Intent(launcher, BillDetailActivity.class);
    }

    /**
     * tabButtons must already hold its three buttons before this runs, because the page listener
     * attached here indexes it by page position.
     */
    private void setupPager() {

        adapter = new BillRecordsFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt when the user swipes back.
        this.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        viewPager = (ViewPager) findViewById(R.id.vpBillRecordList);
        thisMonthText = (TextView) findViewById(R.id.tvBillThisMonth);
        threeMonthText = (TextView) findViewById(R.id.tvBillTreeMonth);
        allTeamButton = (RadioButton) findViewById(R.id.btnTeamAll);
        todayButton = (RadioButton) findViewById(R.id.btnTeamToday);
        weekButton = (RadioButton) findViewById(R.id.btnTeamWeek);
        radioGroup = (MyRadioGroup) findViewById(R.id.myRadioGroup);
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);

        // Sets the click listeners now. onCreate calls onReload again after initView, which only
        // sets the same listeners a second time.
        onReload();
        // Order matches pager positions: index 0 is page 0, index 1 is page 1 and index 2 is page
        // 2.
        tabButtons = new ArrayList<>();
        tabButtons.add(allTeamButton);
        tabButtons.add(todayButton);
        tabButtons.add(weekButton);
        setupPager();

    }

    @Override
    protected void onReload() {
        findViewById(R.id.rlBack).setOnClickListener(this);
        thisMonthText.setOnClickListener(this);
        threeMonthText.setOnClickListener(this);

    }

    /**
     * Click handler for the fifteen filter buttons: rbBillN sets filterType to N - 1 (for example,
     * rbBill4 gives 3), hides the filter group and posts the current page with that index. Ids
     * outside these cases do nothing.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.rbBill1:
                radioGroup.setVisibility(View.GONE);
                filterType = 0;
                filterSelected = true;
                // Only registered subscribers of BillRecorderEvent receive this. For example,
                // rbBill1 tapped on the second page posts page 2 with filter 0.
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill2:
                radioGroup.setVisibility(View.GONE);
                filterType = 1;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill3:
                radioGroup.setVisibility(View.GONE);
                filterType = 2;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill4:
                radioGroup.setVisibility(View.GONE);
                filterType = 3;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));

                break;
            case R.id.rbBill5:
                radioGroup.setVisibility(View.GONE);
                filterType = 4;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill6:
                radioGroup.setVisibility(View.GONE);
                filterType = 5;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill7:
                radioGroup.setVisibility(View.GONE);
                filterType = 6;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill8:
                radioGroup.setVisibility(View.GONE);
                filterType = 7;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill9:
                radioGroup.setVisibility(View.GONE);
                filterType = 8;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));

                break;
            case R.id.rbBill10:
                radioGroup.setVisibility(View.GONE);
                filterType = 9;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill11:
                radioGroup.setVisibility(View.GONE);
                filterType = 10;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill12:
                radioGroup.setVisibility(View.GONE);
                filterType = 11;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill13:
                radioGroup.setVisibility(View.GONE);
                filterType = 12;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));

                break;
            case R.id.rbBill14:
                radioGroup.setVisibility(View.GONE);
                filterType = 13;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;
            case R.id.rbBill15:
                radioGroup.setVisibility(View.GONE);
                filterType = 14;
                filterSelected = true;
                EventBus.getDefault().post(new BillRecorderEvent(selectedPage, filterType));
                break;

        }
    }

    @Override
    public void onClick(View v) {

        // rlBack closes the screen, while the two month labels switch pages and bring the filter
        // group back.
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvBillThisMonth:
                // Jumps to page 0 and checks its tab button so the two stay in step; the filter
                // group, hidden by a pick, shows again.
                radioGroup.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                RadioButton button = (RadioButton) findViewById(R.id.btnTeamAll);
                button.setChecked(true);
                break;
            case R.id.tvBillTreeMonth:

                radioGroup.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                RadioButton button1 = (RadioButton) findViewById(R.id.btnTeamToday);
                button1.setChecked(true);
                break;
        }
    }

    /**
     * viewPager的监听事件
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter must have at most three pages, because position indexes the three-entry
            // tabButtons list.
            tabButtons.get(position).setChecked(true);
            // For example, swiping to position 2 makes selectedPage 3.
            selectedPage = position + 1;
            // A new page starts with no filter picked, but filterType itself keeps its last value.
            filterSelected = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_bill_detail);
        initData();
        initView();
        onReload();
    }

}
