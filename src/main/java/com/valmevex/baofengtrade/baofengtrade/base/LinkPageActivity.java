/*
 * Guide pages shown only on first launch: three inflated layouts placed in a ViewPager. Opening
 * them writes "isFirst" as false, so InitialActivity goes straight to MainActivity next time. The
 * page-change callbacks are left empty.
 */
package com.valmevex.baofengtrade.baofengtrade.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.LinkPagePageAdapter;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import java.util.ArrayList;

public class LinkPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinkPagePageAdapter pagerAdapter;
    private ArrayList<View> pages;

    @Override
    protected void initData() {
        // Must run before initView(), which adds the inflated pages to this list.
        pages = new ArrayList<View>();
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vpLinkPage);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view1 = inflater.inflate(R.layout.item_link_page1, null);  //第一个引导页使用布局
        View view2 = inflater.inflate(R.layout.item_link_page2, null);  //接下来布局
        View view3 = inflater.inflate(R.layout.item_link_page3, null);  //接下来布局
        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        pagerAdapter = new LinkPagePageAdapter(pages, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Written as soon as the pages are built, so leaving the guide early still counts as
        // having seen it.
        SharedPreferencesTradeMgr.putBoolean("isFirst", false); //改为非第一次启动程序
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base layout set in BaseActivity.onCreate() with the guide layout before
        // initView() looks up the pager.
        setContentView(R.layout.activity_link_page);
        initData();
        initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * InitialActivity calls this with itself as the context and then finishes.
     */
    public static void start(Context context) {
        Intent starter = createIntent(context);
        context.startActivity(starter);
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, LinkPageActivity.class);
    }
}
