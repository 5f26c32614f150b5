/*
 * Shows three pages of transaction records in a ViewPager tied to three radio-button tabs.
 * onCreate finds the views, wires the back controls, then attaches the adapter and page listener.
 * A swipe checks the matching tab and records currentPage, and a tab click through onBtnClick
 * moves the pager. Page index i always corresponds to tabButtons entry i.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.TranscationRecordsFragmentAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;

import java.util.ArrayList;

public class TransactionRecordsActivity extends BaseActivity{

    /**
     * Index of the selected page; it starts at 0 and is changed only by onPageSelected.
     */
    public int currentPage;

    private ViewPager viewPager;

    private RadioButton firstTabButton, secondTabButton, thirdTabButton;

    private TranscationRecordsFragmentAdapter adapter;

    private String tag = TransactionRecordsActivity.class.getSimpleName();
    /**
     * Filled in page order by initView, so a page position can be used directly as the index of
     * its tab.
     */
    private ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>(3);

    private boolean hasInitialized = false;



    public static void start(Context context){
        context.startActivity(createIntent(context));
    }
    private static Intent createIntent(Context context){
        return new Intent(context, TransactionRecordsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_records);

        initData();
        initView();
        onReload();

        // Must follow initView, because it uses viewPager, and the listener it attaches reads
        // tabButtons.
        setupAdapter();

    }



    private void setupAdapter() {

            adapter = new TranscationRecordsFragmentAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);

            viewPager.setOnPageChangeListener(pageChangeListener);
            // With three pages, a limit of 3 on each side keeps every page alive while the user
            // switches between them.
            viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        viewPager = (ViewPager) findViewById(R.id.vpTransactionRecordList);

        firstTabButton = (RadioButton) findViewById(R.id.btnTransactionRecordList0);
        secondTabButton = (RadioButton) findViewById(R.id.btnTransactionRecordList1);
        thirdTabButton = (RadioButton) findViewById(R.id.btnTransactionRecordList2);

        tabButtons.add(firstTabButton);
        tabButtons.add(secondTabButton);
        tabButtons.add(thirdTabButton);
    }

    @Override
    protected void onReload() {
        // Both the back image and the back layout close the screen.
        findViewById(R.id.imgVTransactionRecordsBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // The position is used as an index into the three tab buttons, so the adapter must
            // supply no more than three pages.
            tabButtons.get(position).setChecked(true);
            currentPage = position;
        }
    };

    /**
     * Maps each tab id to page 0, 1 or 2; setCurrentItem then triggers onPageSelected, which
     * checks the tab. Any other id is ignored.
     */
    public void onBtnClick(View v){
        switch (v.getId()){
            case R.id.btnTransactionRecordList0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btnTransactionRecordList1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnTransactionRecordList2:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
