/*
 * Hosts two record pages in a ViewPager, with a pair of radio buttons as tabs, and keeps the two
 * in step both ways. A tab click moves the pager through onBtnClick, and a swipe checks the
 * matching button through the page listener. onCreate runs initView and then onReload, which wires
 * the back row to close the screen; initData stays empty.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.HistoryRecorderFragmentAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;

/**
 * 交易记录：two pages of HistoricalRecordActivityFragment (page 0 today, page 1 the last 7 days).
 */
public class HistoricalRecordActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Index i is checked when page i is selected.
     */
    private RadioButton[] tabButtons = new RadioButton[2];

    /**
     * Also called with the Application context (HistoricalRecordFragment), which needs a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HistoricalRecordActivity.class);
        if (!(context instanceof Activity)) {
            // Android throws if an activity is started from a context that is not an Activity
            // without this flag, so the flag is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_record);
        initView();
        onReload();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vpHistoryRecord);
        tabButtons[0] = (RadioButton) findViewById(R.id.btnHistoryRecord0);
        tabButtons[1] = (RadioButton) findViewById(R.id.btnHistoryRecord1);
        viewPager.setAdapter(new HistoryRecorderFragmentAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This also fires when onBtnClick changes the page, so the tab ends up checked
                // either way.
                tabButtons[position].setChecked(true);
            }
        });
    }

    @Override
    protected void onReload() {
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onBtnClick(View v) {
        // Only btnHistoryRecord0 selects page 0; any other view that calls this, not just
        // btnHistoryRecord1, selects page 1.
        viewPager.setCurrentItem(v.getId() == R.id.btnHistoryRecord0 ? 0 : 1);
    }
}
