/*
 * Gives a ViewPager a fixed set of prebuilt intro page views and turns a tap on each page's link
 * control into leaving the intro. Every tap starts MainActivity, stores isFirst as false through
 * SharedPreferencesUserMgr, and then finishes the hosting activity. The constructor's context must
 * therefore be a LinkPageActivity, because it is cast to one on tap.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.LinkPageActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import java.util.List;

/**
 * 视图的管理类
 */
public class LinkPagePageAdapter extends PagerAdapter {

    private final List<View> pages;
    private final Context context;

    public LinkPagePageAdapter(List<View> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    /**
     * 设置非首次登陆
     */
    private void markNotFirst() {
        SharedPreferencesUserMgr.putBoolean("isFirst", false);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt page view at index 0 and later returns that same view as the page key,
        // which isViewFromObject matches by identity.
        container.addView(pages.get(position), 0);
        // The last page wires ivLink3 and every other page wires tvLink1. findViewById searches
        // the whole container, including any neighbouring pages it already holds.
        if (position == pages.size() - 1) {
            ImageView ivLink = (ImageView) container.findViewById(R.id.ivLink3);
            ivLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(context, 0, "");
                    markNotFirst();
                    ((LinkPageActivity) context).finish();
                }
            });
        } else {
            TextView tvLink = (TextView) container.findViewById(R.id.tvLink1);
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.start(context, 0, "");
                    markNotFirst();
                    ((LinkPageActivity) context).finish();
                }
            });
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever the list holds, so pages needs at least three views
        // for positions 0 to 2.
        return 3;
    }
}
